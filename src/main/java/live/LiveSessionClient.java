package live;

import com.lanritia.im.liveim.impb.packet.MessageSendDispatcher;
import com.live.honeylite.R;

import java.io.EOFException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.debug.liveim.SdkContext;
import connection.BaseImClient;
import connection.ConnectionConfig;
import connection.PbConnection;
import connection.ServerAddress;
import crypto.CryptoProxy;
import im.protocol.ImServerConfig;
import sdkcallback.InitCallback;

/**
 * The live session's link client, made by LiveSessionManager when SdkFacade.connect binds it. It
 * connects to the first server the session's InitCallback names (all of them are the retry
 * manager's addresses), signs in with the callback's data once the socket is up, and hands the
 * server's packets to the handlers of LiveSessionFactory. A failed connect or a dropped link is
 * retried through the manager until the app closes the client.
 */
public class LiveSessionClient extends BaseImClient {

    public LiveSessionClient() {
        SdkContext sdk = SdkContext.getInstance();
        // The auth exchange is sealed with the key the app shares with the link server.
        CryptoProxy.getInstance().setAuthKey(sdk.getContext().getString(R.string.link_auth_key)
                .getBytes(StandardCharsets.UTF_8));
        List<ServerAddress> servers = new ArrayList<>();
        for (ImServerConfig item : sdk.getListener().getItems()) {
            servers.add(new ServerAddress(item.getImServerAddr(), item.getImServerPort()));
        }
        ServerAddress first = servers.isEmpty() ? new ServerAddress("", 0) : servers.get(0);
        LiveSessionFactory factory = new LiveSessionFactory();
        connection = new PbConnection(new ConnectionConfig(first.host, first.port), factory);
        manager = factory.intercept(this);
        manager.backupAddresses.addAll(servers);
        connection.addListener(manager);
        connection.addTypeListener("DOWN_BIZ_MSG", factory.createPrimaryTask(connection));
        connection.addTypeListener("RECONN", factory.createRetryTask(connection));
        connection.addTypeListener("KICK", factory.createCancelTask(connection));
        connection.addTypeListener("LINK_DOWN", factory.createFallbackTask(connection));
        protocol = MessageSendDispatcher.getInstance();
        protocol.init(connection);
    }

    /**
     * Signs in on the new socket (which also starts the heartbeat) before the send queue resumes;
     * a refused or unanswered sign-in throws to the connect task, which retries.
     */
    @Override
    public void onConnected() {
        InitCallback user = SdkContext.getInstance().getListener();
        try {
            connection.authenticate(connection.getConfig().getHost(), user.getToken(), "ANDROID");
        } catch (EOFException e) {
            throw new UncheckedIOException(e);
        }
        super.onConnected();
    }

    /**
     * Every drop of the link lands here too (the manager hears the disconnect), so a client the app
     * closed doesn't come back.
     */
    @Override
    public void onConnectFailed(boolean retry) {
        if (retry && !manualStop) {
            manager.waitRelogin();
        }
    }

    /**
     * The client isn't used again: it stops retrying and its manager drops its network receiver.
     */
    @Override
    public void closeConnection() {
        manualStop = true;
        super.closeConnection();
        manager.close(true);
    }
}
