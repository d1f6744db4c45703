package transport;

/**
 * One unit on the link connection: its wire bytes, its id (for reply listeners) and its type name
 * (for type listeners).
 */
public interface Packet {
    byte[] getBody();

    String getId();

    String getPacketType();
}
