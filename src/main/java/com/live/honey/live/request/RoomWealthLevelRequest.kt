/*
 * Builds the wealth-level API request for RoomWealthLevel results. Its constructor fills the
 * inherited mParams map, taking room values from BaseLiveParams and link values from
 * ConnectManager.
 */
package com.live.honey.live.request

import android.text.TextUtils
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.base.BaseLiveParams
import com.live.honey.live.bean.RoomWealthLevel
import com.live.honey.live.component.voiceConnection.media.ConnectManager

class RoomWealthLevelRequest(`src`: String) : ApiRequestV1<RoomWealthLevel>() {

    init {
        // Room and link parameters are only sent when requested from the chat room
        if (TextUtils.equals("ChatRoom", src)) {
            mParams["roomId"] = BaseLiveParams.getRoomId();
            mParams["version"] = BaseLiveParams.getVersion().toString();
            mParams["linkVersion"] = BaseLiveParams.getLinkVersion().toString();
            // A null or empty channelId leaves the key out entirely rather than sending a blank
            // value.
            if (!TextUtils.isEmpty(ConnectManager.getConnectManager().channelId)) {
                mParams["channelId"] = ConnectManager.getConnectManager().channelId
            }
            // Role is sent whether or not a channelId was added.
            mParams["role"] = ConnectManager.getConnectManager().role.toString()
        }
    }

    override fun getPath(): String {
        return "/api/user/setting/wealthLevel"
    }

}
