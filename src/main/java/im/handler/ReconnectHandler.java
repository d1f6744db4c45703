/*
 * Handles redirect packets of type 9. It writes the host and port they carry into the connection's
 * config, marks the config as a redirect, logs both values, and then throws an exception to the
 * caller.
 */
package im.handler;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;

import app.net.PacketParser;
import connection.BaseConnection;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import proto.ReconnectMsg;

public class ReconnectHandler implements PacketHandler<DecodedPacket> {
    public BaseConnection connection;

    public ReconnectHandler(BaseConnection connection) {
        this.connection = connection;
    }

    @Override
    public void close() {
        this.connection = null;
    }

    @Override
    public boolean onPacket(DecodedPacket packet) throws Exception {
        // Any other type returns false untouched. For type 9 the parsed message must be a
        // ReconnectMsg, and the handler must not be closed yet, since close nulls the connection.
        if (packet.getType() != 9) {
            return false;
        }
        ReconnectMsg redirect = (ReconnectMsg) PacketParser.parse(packet);
        this.connection.getConfig().setHost(redirect.getHost());
        this.connection.getConfig().setPort(redirect.getPort());
        this.connection.getConfig().setRedirect(true);
        TrackerRegistry.INSTANCE
                .getTracker(LogModule.LINK_CORE)
                .tag("ReconnectHandler")
                .log(LogLevel.INFO, "ReConn->Host:" + redirect.getHost() + "    Port:" + redirect.getPort());
        // The config is already updated when this throws, so the new host and port stay in place
        // whatever the caller does with the exception.
        throw new Exception();
    }
}
