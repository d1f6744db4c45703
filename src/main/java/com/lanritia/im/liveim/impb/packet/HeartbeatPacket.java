/*
 * Sends type 0x01 with an empty body, so getBody yields an 11-byte frame whose length field is 7.
 */
package com.lanritia.im.liveim.impb.packet;

/**
 * 心跳包
 */
public class HeartbeatPacket extends DecodedPacket {

    public HeartbeatPacket() {
        setType((byte) 0x01);
        setData(new byte[0]);
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public byte[] getData() {
        return super.getData();
    }

}
