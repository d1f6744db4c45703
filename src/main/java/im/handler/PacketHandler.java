package im.handler;

import java.io.Closeable;

import link.MessageListener;
import protocol.Packet;

/**
 * Listener for one packet type that can also be closed.
 */
public interface PacketHandler<T extends Packet> extends MessageListener<T>, Closeable {
}
