/*
 * Holds one outgoing protocol packet and turns it into a length-prefixed frame in getBody. The
 * frame carries a six-byte header, a version byte taken from the SDK mode, and an optional body.
 * When a body is present, getCodedBuffer passes it through Snappy above 512 bytes and then through
 * CryptoProxy, setting the header's ext bit before the header is written. Equality and hashing
 * rest only on the header, which compares message type and sequence id.
 */
package com.lanritia.im.liveim.impb.packet;

import java.io.Serializable;
import java.nio.ByteBuffer;

import app.debug.liveim.SdkContext;
import app.net.PacketIdGenerator;
import crypto.CryptoProxy;
import im.protocol.ImMessageType;
import org.iq80.snappy.Snappy;
import transport.AbstractPacket;

/**
 * PbPacket
 */
public class BasePacket extends AbstractPacket implements Serializable {

    /**
     * Byte width of the int length prefix that getBody writes first.
     */
    protected static final int DATA_LENGTH_SIZE = 4;

    /**
     * Byte width of the version field, which precedes the header only when a body is present.
     */
    protected static final int VERSION_SIZE = 1;

    private static final long serialVersionUID = 1L;

    /**
     * packet header
     */
    protected PacketHeader header;
    /**
     * 包版本号，版本号不对的包直接丢弃
     */
    protected byte version;
    /**
     * 消息主体
     */
    private ByteBuffer data;

    /**
     * Each instance gets a fresh sequence id, plus the version matching SdkContext's current mode,
     * which decodeBuffer checks on the receiving side.
     */
    public BasePacket() {
        header = new PacketHeader();
        version = SdkContext.getInstance().getMode();
        setSeqId(PacketIdGenerator.nextId());
    }

    @Override
    public void clear() {
        if (data != null) {
            data.clear();
            data = null;
        }
        if (header != null) {
            header.reset();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BasePacket that = (BasePacket) o;
        return !(header != null ? !header.equals(that.header) : that.header != null);

    }

    /**
     * Compute the body for over-the-air write
     *
     * @return the body of packet
     */
    @Override
    public byte[] getBody() {
        ByteBuffer result = null;
        // Without a body the frame is 4 + 6 = 10 bytes, carries length 6 and has no version byte.
        if (data == null) {
            result = ByteBuffer.allocate(10);

            result.putInt(6);
            PacketHeader.encode(header, result);
        } else {
            // Coding must run before the header is encoded, because it may set the ext compression
            // bit. For example, a 20-byte coded body gives a 31-byte array whose length field is
            // 27, covering version, header and body.
            ByteBuffer codedBuffer = getCodedBuffer();
            result = ByteBuffer.allocate(11 + codedBuffer.array().length);

            result.putInt(7 + codedBuffer.array().length);

            result.put(version);
            PacketHeader.encode(header, result);
            result.put(codedBuffer);
        }

        return result.array();
    }

    /**
     * 加密消息主体，超过 512 字节时先用 Snappy 压缩并在包头标记
     *
     * @return 编码后的 buf
     */
    public ByteBuffer getCodedBuffer() {
        // Requires a body to be set; an empty backing array yields an empty buffer without any
        // crypto call.
        if (data.array().length <= 0) {
            return ByteBuffer.allocate(0);
        }

        ByteBuffer result;

        // A body of exactly 512 bytes stays uncompressed; at 513 bytes it is compressed first and
        // then passed to the crypto call.
        if (data.array().length <= 512) {
            result = ByteBuffer.wrap(CryptoProxy.getInstance().decryptSecure(data.array()));
        } else {
            byte[] compressedData = Snappy.compress(data.array());
            result = ByteBuffer.wrap(CryptoProxy.getInstance().decryptSecure(compressedData));
            header.setExt((byte) 0x01);
        }
        return result;
    }

    public byte[] getData() {
        return data.array();
    }

    @Override
    public String getId() {
        return getSeqId() + "";
    }

    public int getLength() {
        // Counts the 4-byte prefix, version and header plus the raw body capacity, not the coded
        // size that getBody writes.
        return 7 + 4 + data.capacity();
    }

    public PacketHeader getPacketHeader() {
        return header;
    }

    @Override
    public String getPacketType() {
        return ImMessageType.getTypeName((char) getType());
    }

    public int getSeqId() {
        return header.getSeqId();
    }

    public byte getType() {
        return header.getMsgType();
    }

    public byte getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (header != null)
            result += header.hashCode();
        return result;
    }

    public void setData(byte[] data) {
        this.data = ByteBuffer.wrap(data);
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    public void setSeqId(int seqId) {
        header.setSeqId(seqId);
    }

    public void setType(byte type) {
        header.setMsgType(type);
    }

    public String toJson() {
        return toString();
    }

    @Override
    public String toString() {
        if (header != null) {
            StringBuilder ss = new StringBuilder();
            ss.append(header.toString());
            return ss.toString();
        }
        return "";
    }
}
