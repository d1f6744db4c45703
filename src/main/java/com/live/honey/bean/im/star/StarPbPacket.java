/*
 * Wraps a protobuf message as an outgoing socket packet. parse writes a 4-byte big-endian length,
 * then a 7-byte header, then the protobuf bytes. The length counts header plus body. The header is
 * a byte 1, the packet type byte, a newly drawn random 4-byte sequence number and a zero byte.
 * Subclasses set the message and type in their constructors. getSeq and getSeqId return whatever
 * parse last stored.
 */
package com.live.honey.bean.im.star;

import com.google.protobuf.GeneratedMessageLite;

import socket.ImCallback;
import socket.ImPacket;

import java.nio.ByteBuffer;
import java.util.Random;
import java.util.UUID;

public class StarPbPacket<T extends GeneratedMessageLite> implements ImPacket {

    // packet 操作类型
    final static public int NOTHING = 0x00;
    final static public int PING = 0x01;
    final static public int PONG = 0x02;
    final static public int SAUTH = 0x03;
    final static public int SAUTH_RET = 0x04;
    final static public int RET = 0x07;
    final static public int KICK = 0x08;
    final static public int RECONN = 0x09;
    final static public int NOTICE = 0x0A;
    final static public int ACK_MSG = 0x0E;
    final static public int ASK_MSG = 0x0C;
    final static public int SEND_MSG = 0xB;
    final static public int SEND_MSG_RET = 0x0F;
    final static public int SYN_MSG = 0x0D;
    final static public int REPORT = 0x10;

    private int seq;
    private int type;
    private int version;
    private int ext;
    private T msg;

    private ImCallback imCallBack;

    public StarPbPacket() {
    }

    public StarPbPacket(T msg) {
        this.msg = msg;
    }

    public int getExt() {
        return ext;
    }

    public T getMsg() {
        return msg;
    }

    @Override
    public int getSendType() {
        return type;
    }

    public int getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    /**
     * Drops the last 8 characters, so a 36-character UUID string keeps its first 28.
     */
    public String getUUID() {
        String uid = UUID.randomUUID().toString();
        if (uid.length() > 8) {
            uid = uid.substring(0, uid.length() - 8);
        }

        return uid;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public ImCallback getCallBack() {
        return imCallBack;
    }

    @Override
    public int getSeqId() {
        return seq;
    }

    @Override
    public byte[] parse() {
        Random rand = new Random();
        // The sequence is redrawn on every call, so parsing the same packet twice gives two
        // different sequence ids, and getSeqId reports the latest.
        seq = rand.nextInt();
        ByteBuffer bodyWarp = ByteBuffer.wrap(msg.toByteArray());
        // The extra 4 bytes hold the length field and 7 bytes hold the header. For example, a
        // 20-byte body gives a 31-byte buffer whose length field holds 27.
        ByteBuffer warp = ByteBuffer.allocate(4 + 7 + bodyWarp.array().length);
        warp.putInt(7 + bodyWarp.array().length);
        warp.put((byte) 1);
        // Only the low 8 bits of type are written. Each constant above fits in one byte.
        warp.put((byte) type);
        warp.putInt(seq);
        warp.put((byte) 0);
        warp.put(bodyWarp);
        return warp.array();
    }

    public void setCallBack(ImCallback imCallBack) {
        this.imCallBack = imCallBack;
    }


    public void setExt(int ext) {
        this.ext = ext;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }


}
