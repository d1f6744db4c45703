/*
 * Wraps an SKMsg in an SKSendMsg with a random message id and the current time, typed SEND_MSG,
 * and keeps the callback for getCallBack.
 */
package com.live.honey.bean.im.star;

import socket.ImCallback;

public class StarPbSendMsg extends StarPbPacket<StarPb.SKSendMsg> {

    public StarPbSendMsg(StarPb.SKMsg data, ImCallback callback) {
        StarPb.SKSendMsg.Builder builder = StarPb.SKSendMsg.newBuilder();
        setMsg(builder.setMsg(data).setMsgid(getUUID())
                .setMsgTime(System.currentTimeMillis()).build());
        setType(StarPbPacket.SEND_MSG);
        setCallBack(callback);
    }
}
