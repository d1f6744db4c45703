/*
 * Rebuilds a packet from a received buffer that starts at the version byte, undoing BasePacket's
 * coding according to message type. It is also the base for packets built from a type plus raw
 * bytes or a Wire message.
 */
package com.lanritia.im.liveim.impb.packet;

import com.squareup.wire.Message;

import app.debug.liveim.SdkContext;
import crypto.CryptoProxy;

import java.nio.ByteBuffer;

import org.iq80.snappy.Snappy;

/**
 * Decodes incoming packet buffers.
 */
public class DecodedPacket extends BasePacket {

    public DecodedPacket() {
    }

    /**
     * 解码
     *
     * @param responseBuf 需要解码的buf
     * @return 解码后的数据包
     * @throws Exception 错误信息
     */
    public static DecodedPacket decodeBuffer(ByteBuffer responseBuf) throws Exception {
        DecodedPacket packet = new DecodedPacket();

        byte version = responseBuf.get();
        // A version that differs from the local SDK mode aborts decoding before the header is
        // read.
        if (version != SdkContext.getInstance().getMode()) {
            //数据应该是错的，抛异常处理。
            throw new Exception("invalid version");
        }
        PacketHeader.decode(packet.getPacketHeader(), responseBuf);
        // The body is everything after the 1-byte version and 6-byte header in the backing array,
        // so a 27-byte array yields 20 body bytes.
        byte[] data = new byte[responseBuf.array().length - 7];
        responseBuf.get(data);

        boolean isCompress = (packet.header.getExt() & 0x01) != 0;
        if (packet.getPacketHeader().getMsgType() == 0x02) {
            packet.setData(data);
        } else if (packet.getPacketHeader().getMsgType() == 0x04) {
            data = CryptoProxy.getInstance().encrypt(data);
            packet.setData(ByteBuffer.wrap(data));
        } else {
            // Other types get the secure crypto call and then, if ext bit 0 is set, Snappy
            // decompression, which reverses getCodedBuffer's compress-then-crypto order.
            data = CryptoProxy.getInstance().encryptSecure(data);
            if (!isCompress) {
                packet.setData(ByteBuffer.wrap(data));
            } else {
                data = Snappy.uncompress(data, 0, data.length);
                packet.setData(ByteBuffer.wrap(data));
            }
        }
        return packet;
    }

    public void initPacket(byte type, byte[] data) {
        setType(type);
        setData(data);
    }

    public DecodedPacket(byte type, byte[] data) {
        initPacket(type, data);
    }

    /**
     * The Wire message is serialized to bytes, and the body keeps only those bytes.
     */
    public DecodedPacket(byte type, Message message) {
        initPacket(type, message.encode());
    }

}
