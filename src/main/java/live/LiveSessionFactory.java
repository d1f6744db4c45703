package live;

import app.upload.BaseRequest;
import auth.AuthAction;
import connection.BaseConnection;
import connection.BaseImClient;
import connection.PbBaseConnectionManager;
import im.channel.ImChannel;
import im.handler.ImPacketHandler;
import im.handler.KickHandler;
import im.handler.PacketHandler;
import im.handler.ReconnectHandler;
import im.handler.TypedPacketHandler;

/**
 * The parts of a live session's link: its auth exchange, the handlers of the server's packets (room
 * messages, the move to another server, the kick, the call link's messages) and its retry manager.
 */
public class LiveSessionFactory extends BaseRequest {
    /** Seconds of reconnecting after which the manager gives up. */
    public static final long CONNECT_TIMEOUT = 30;

    @Override
    public ImChannel openChannel(BaseConnection connection) {
        return new AuthAction(connection);
    }

    /** DOWN_BIZ_MSG: room messages, posted as MessageRecords. */
    @Override
    public PacketHandler createPrimaryTask(BaseConnection connection) {
        return new ImPacketHandler();
    }

    /** RECONN: the server moves the link to another host and port. */
    @Override
    public PacketHandler createRetryTask(BaseConnection connection) {
        return new ReconnectHandler(connection);
    }

    /** KICK: the same user signed in elsewhere. */
    @Override
    public PacketHandler createCancelTask(BaseConnection connection) {
        return new KickHandler(connection);
    }

    /** LINK_DOWN: the call link's messages, posted as TimedMessageRecords. */
    @Override
    public PacketHandler createFallbackTask(BaseConnection connection) {
        return new TypedPacketHandler();
    }

    @Override
    public PbBaseConnectionManager intercept(BaseImClient owner) {
        return new PbBaseConnectionManager(owner, CONNECT_TIMEOUT);
    }
}
