package com.live.honey.bean.im.star;

/**
 * ASK_MSG frame: asks the server for the messages after lastUniqueId.
 */
public class StarPbAskMsg extends StarPbPacket<StarPb.SKAskMsg> {

    public StarPbAskMsg(String lastUniqueId) {
        StarPb.SKAskMsg.Builder builder = StarPb.SKAskMsg.newBuilder().setMsgid(getUUID());
        // A null id (nothing received yet) is sent as the empty string: everything is asked for.
        if (lastUniqueId != null) {
            builder.setUniqueId(lastUniqueId);
        }
        setMsg(builder.build());
        setType(ASK_MSG);
    }
}
