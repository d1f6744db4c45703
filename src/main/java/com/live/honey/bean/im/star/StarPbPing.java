package com.live.honey.bean.im.star;

import socket.ImCallback;
import socket.ImOutgoingPacket;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * Builds a bodyless ping frame in the same layout as StarPbPacket.parse. It holds length 7, a byte
 * 1, type 1 (the PING value), a new random sequence number and a zero byte, 11 bytes in all. No
 * callback is attached.
 */
public class StarPbPing implements ImOutgoingPacket {

    private int seq;

    @Override
    public int getSendType() {
        return 1;
    }

    @Override
    public byte[] parse() {
        Random rand = new Random();
        seq = rand.nextInt();

        ByteBuffer bodyWarp = ByteBuffer.allocate(4 + 7);
        bodyWarp.putInt(7);
        bodyWarp.put((byte) 1);
        bodyWarp.put((byte) 1);
        bodyWarp.putInt(seq);
        bodyWarp.put((byte) 0);
        return bodyWarp.array();
    }

    @Override
    public ImCallback getCallBack() {
        return null;
    }

    @Override
    public int getSeqId() {
        return seq;
    }

}
