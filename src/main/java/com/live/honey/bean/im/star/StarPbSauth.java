/*
 * Builds the SAUTH authentication packet at construction. The protobuf carries a random message
 * id, the current time, the app id, the connection manager's current access token and src, the
 * current user id, the client name and integer version code, a device uuid, the encoded user agent
 * and network type 1. Setting the type to SAUTH makes parse frame it with that type byte.
 */
package com.live.honey.bean.im.star;

import com.live.honey.base.request.UserAgentUtil;
import com.live.honey.util.DeviceUtils;
import com.live.honey.util.DeviceIdUtils;

import account.AccountManager2;

import chat.ChatManager;

public class StarPbSauth extends StarPbPacket<StarPb.SKSauth> {

    public StarPbSauth() {
        StarPb.SKSauth.Builder builder = StarPb.SKSauth.newBuilder();

        String src = ChatManager.INSTANCE.getConnectionManager().currentSrc();
        // When the connection manager reports no src, the literal "src" is sent instead.
        if (src == null) {
            src = "src";
        }
        builder
                .setMsgid(getUUID())
                .setMsgTime(System.currentTimeMillis())
                .setAppId("IM_APP_ID_PLACEHOLDER")
                .setToken(ChatManager.INSTANCE.getConnectionManager().currentAccessToken())
                .setUserId(AccountManager2.getUid2())
                .setClient("ANDROID")
                .setClientVersion(
                        DeviceUtils.getIntVersionCode())
                .setDeviceId(DeviceIdUtils.getUuid())
                .setUa(UserAgentUtil.getUserAgentEncoded())
                .setSrc(src)
                .setNetType(1);

        setMsg(builder.build());
        setType(SAUTH);
    }
}
