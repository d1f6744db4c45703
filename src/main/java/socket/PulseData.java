package socket;

/**
 * One heartbeat sent: the packet and how many pings in a row are still unanswered.
 */
public class PulseData {
    private final SendRequest packet;
    private final int lostTimes;

    public PulseData(SendRequest packet, int lostTimes) {
        this.packet = packet;
        this.lostTimes = lostTimes;
    }

    public SendRequest getPacket() {
        return packet;
    }

    public int getLostTimes() {
        return lostTimes;
    }
}
