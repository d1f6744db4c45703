/*
 * Wraps a Wire message as a packet body. newPacket copies the data, message id and time of a
 * received Message2 into a ClientMsg and sends it as type 0x05.
 */
package com.lanritia.im.liveim.impb.packet;

import com.squareup.wire.Message;

import app.im.proto2.ClientMsg;
import app.message.Message2;
import okio.ByteString;

import java.io.EOFException;

/**
 * Mix PbPacket with body set.
 */
public class MessagePacket extends DecodedPacket {

    public MessagePacket(byte type, Message message) {
        super(type, message.encode());
    }

    public static MessagePacket newPacket(Message2 received) throws EOFException {
        ClientMsg clientMsg = new ClientMsg.ClientMsgBuilder()
                .setData(ByteString.of(received.getData()))
                .setMsgid(received.getMsgId())
                .setMsgTime(received.getMsgTime())
                .build();

        return new MessagePacket((byte) 0x05, clientMsg);
    }
}
