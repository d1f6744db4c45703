/*
 * Builds an ACK_MSG packet around an SKAckMsg that carries a new message id.
 */
package com.live.honey.bean.im.star;

/**
 * ACK_MSG frame: confirms every message up to lastUniqueId.
 */
public class StarPbAckMsg extends StarPbPacket<StarPb.SKAckMsg> {

    public StarPbAckMsg(String lastUniqueId) {
        StarPb.SKAckMsg.Builder builder = StarPb.SKAckMsg.newBuilder().setMsgid(getUUID());
        // Protobuf setters reject null, so a null id leaves uniqueId unset.
        if (lastUniqueId != null) {
            builder.setUniqueId(lastUniqueId);
        }
        setMsg(builder.build());
        setType(ACK_MSG);
    }
}
