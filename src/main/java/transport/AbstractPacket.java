package transport;

/**
 * Base of the link packets; clear() drops what a packet holds once it is no longer needed.
 */
public abstract class AbstractPacket implements Packet {
    public void clear() {
    }
}
