/*
 * Joins packet listening with Closeable, so each handler can be registered for packets and later
 * released through close.
 */
package im.handler;

import java.io.Closeable;

import connection.MessageListener;
import transport.Packet;

public interface PacketHandler<T extends Packet> extends MessageListener<T>, Closeable {
}
