package com.live.honey.live.event.call;

import com.live.honey.live.bean.GiftInfoBean;
import com.welvavik.core.common.component.call.CmpCall;

/**
 * Takes the gift with the given tray id out of the gift queues.
 */
public class OnGetPopGiftCall implements CmpCall<GiftInfoBean> {
    private final String mGiftId;

    public OnGetPopGiftCall(String giftId) {
        mGiftId = giftId;
    }

    public String getmGiftId() {
        return mGiftId;
    }
}
