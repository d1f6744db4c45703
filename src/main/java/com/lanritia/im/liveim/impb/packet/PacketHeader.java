package com.lanritia.im.liveim.impb.packet;

import java.nio.ByteBuffer;

import im.protocol.ImMessageType;
import transport.Packet;

/**
 * Six bytes on the wire: msgType (1), seqId (4, big-endian as ByteBuffer defaults) and ext (1).
 */
public class PacketHeader implements Packet {

    /**
     * 包类型 1字节
     */
    public byte msgType;

    /**
     * 包序列号, 4字节
     */
    public int seqId;

    /**
     * 扩展信息
     */
    public byte ext;

    public PacketHeader() {
        seqId = 0;
        ext = 0;
    }

    /**
     * 从网络流种decode数据包头部
     *
     * @param packetHeader 数据包头部结构
     * @param buffer       incoming stream
     * @return header instance
     */
    public static PacketHeader decode(PacketHeader packetHeader, ByteBuffer buffer) {
        // Fills and returns the given instance and advances the buffer by 6 bytes.
        final byte msgType = buffer.get();
        final int seqId = buffer.getInt();
        final byte ext = buffer.get();

        packetHeader.ext = ext;
        packetHeader.seqId = seqId;
        packetHeader.msgType = msgType;

        return packetHeader;
    }

    /**
     * 编码 { @code PbPacketHeader } 成网络流
     *
     * @param header outgoing header
     * @param buffer outgoing stream
     */
    public static void encode(PacketHeader header, ByteBuffer buffer) {
        // Writes in the order decode reads. The buffer needs 6 bytes remaining.
        buffer.put(header.msgType);
        buffer.putInt(header.seqId);
        buffer.put(header.ext);
    }

    /**
     * reset all attributes into initial state
     */
    public void reset() {
        // do nothing for now
    }

    // ----------------------

    /**
     * 获取包体扩展信息, 最低位为 1 表示 snappy 压缩
     *
     * @return ext
     */
    public short getExt() {
        // The byte is sign-extended, so values from 0x80 up come back negative. Bit tests with &
        // still work.
        return ext;
    }

    /**
     * 获取包类型
     *
     * @return 包类型id
     */
    public byte getMsgType() {
        return msgType;
    }

    @Override
    public byte[] getBody() {
        return new byte[0];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PacketHeader that = (PacketHeader) o;
        // Equal when msgType and seqId match. ext is ignored.
        return msgType != that.msgType
                ? false
                : seqId == that.seqId;
    }

    /**
     * 获取包序列号
     *
     * @return 序列号
     */
    public int getSeqId() {
        return seqId;
    }

    /**
     * 设置扩展信息, 最低位为 1 表示 snappy 压缩
     *
     * @param c 扩展信息
     */
    public void setExt(byte c) {
        ext = c;
    }

    @Override
    public String getId() {
        return seqId + "";
    }

    @Override
    public String getPacketType() {
        return ImMessageType.getTypeName((char) msgType);
    }

    /**
     * 设置包类型
     */
    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    @Override
    public int hashCode() {
        int result = msgType;
        result = 31 * result + (seqId ^ (seqId >>> 32));
        return result;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public String toString() {
        return "PbPacketHeader{" +
                "msgType=" + msgType +
                ", seqId=" + seqId +
                ", ext=" + ext +
                '}';
    }
}
