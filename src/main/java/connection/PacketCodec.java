package connection;

import java.nio.ByteBuffer;

import transport.Packet;

/**
 * Turns read frames into packets, makes the keep-alive ping and hands each read packet on.
 */
public abstract class PacketCodec {

    public abstract Packet decode(ByteBuffer buffer) throws Exception;

    public abstract Packet createPingPacket();

    public abstract void processPacket(BaseConnection connection, Packet packet) throws Exception;
}
