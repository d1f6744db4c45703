package transport;

/**
 * Queued to wake a writer blocked on its queue so that it stops; never written.
 */
public class PoisonPacket extends AbstractPacket {
    @Override
    public byte[] getBody() {
        return new byte[0];
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getPacketType() {
        return "POISON";
    }
}
