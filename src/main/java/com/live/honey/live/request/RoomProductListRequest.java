/*
 * Request for the product list that always sends pushMode and src. Only when src is exactly
 * "ChatRoom" does it add room state from BaseLiveParams and connection state from ConnectManager,
 * so other sources send just the two base parameters.
 */
package com.live.honey.live.request;

import android.text.TextUtils;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.live.base.BaseLiveParams;
import com.live.honey.live.bean.ProductListsDataBean;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;

/**
 * 商品列表
 */
public class RoomProductListRequest extends ApiRequestV1<ProductListsDataBean> {

    public RoomProductListRequest(int pushMode, String src) {
        super();
        mParams.put("pushMode", String.valueOf(pushMode));
        mParams.put("src", src);
        // TextUtils.equals handles null, so a null src skips the room block instead of throwing.
        if (TextUtils.equals(src, "ChatRoom")) {
            BaseLiveParams baseLiveParams = BaseLiveParams.INSTANCE;
            mParams.put("roomId", baseLiveParams.getRoomId());
            mParams.put("version", String.valueOf(baseLiveParams.getVersion()));
            mParams.put("linkVersion", String.valueOf(baseLiveParams.getLinkVersion()));
            // channelId is added only when it is non-empty, while role is always sent in the
            // ChatRoom case.
            if (!TextUtils.isEmpty(ConnectManager.getConnectManager().getChannelId())) {
                mParams.put("channelId", ConnectManager.getConnectManager().getChannelId());
            }
            mParams.put("role", String.valueOf(ConnectManager.getConnectManager().getRole()));
        }
    }

    @Override
    public String getPath() {
        return "/api/money/product/productLists";
    }
}
