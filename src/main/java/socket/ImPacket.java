package socket;

/**
 * An IM packet with a protobuf body.
 */
public interface ImPacket extends ImOutgoingPacket {
}
