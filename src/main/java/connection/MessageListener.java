package connection;

import transport.Packet;

/**
 * Handles packets dispatched by id or by type; returns true when it consumed the packet.
 */
public interface MessageListener<T extends Packet> {
    boolean onPacket(T packet) throws Exception;
}
