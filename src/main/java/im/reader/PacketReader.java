package im.reader;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import connection.BaseConnection;
import connection.MessageListener;

/**
 * Sends one request packet on a connection and waits for the reply that carries the same id.
 */
public class PacketReader implements MessageListener<DecodedPacket> {
    public final BaseConnection connection;
    public final DecodedPacket packet;
    /** Milliseconds read() waits for the reply. */
    public int timeout = 10_000;
    public volatile DecodedPacket reply;
    public final CountDownLatch latch = new CountDownLatch(1);

    public PacketReader(BaseConnection connection, DecodedPacket packet) {
        this.connection = connection;
        this.packet = packet;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean hasBody() {
        return packet != null && packet.getBody() != null && packet.getBody().length > 0;
    }

    /**
     * Registers for the reply before sending, so a fast reply is not missed. Returns null when no
     * reply arrives within the timeout.
     */
    public DecodedPacket read() throws InterruptedException {
        connection.registerResponseListener(packet.getId(), this);
        connection.sendPacket(packet);
        latch.await(timeout, TimeUnit.MILLISECONDS);
        // A late reply finds no listener once it is dropped here.
        connection.getIdListener(packet.getId());
        return reply;
    }

    @Override
    public boolean onPacket(DecodedPacket packet) {
        reply = packet;
        latch.countDown();
        return true;
    }

    @Override
    public String toString() {
        return "PacketReader{" + packet + ", timeout=" + timeout + "}";
    }
}
