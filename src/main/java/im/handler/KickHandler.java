/*
 * Reacts to packets of type 8 by logging the kick and sending event 11 through EventSender. close
 * releases the connection the handler holds.
 */
package im.handler;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;

import connection.BaseImClient;
import app.event2.EventSender;
import connection.BaseConnection;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

public class KickHandler implements PacketHandler<DecodedPacket> {
    public BaseConnection connection;

    public <T extends BaseImClient> KickHandler(BaseConnection connection) {
        this.connection = connection;
    }

    @Override
    public void close() {
        this.connection = null;
    }

    @Override
    public boolean onPacket(DecodedPacket packet) {
        // Checks the packet's own type, not the header message type the message handlers check.
        // The method returns false in every case.
        if (packet.getType() == 8) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.LINK_CORE).tag("KickHandler").log(LogLevel.INFO, "====im kick====");
            EventSender.send(11);
        }
        return false;
    }
}
