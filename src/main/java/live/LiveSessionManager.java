package live;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import connection.BaseImClient;
import log.Logger2;

/**
 * Starts the session service and holds the one IM client of the live session.
 */
public class LiveSessionManager {
    private static final LiveSessionManager instance = new LiveSessionManager();

    public BaseImClient client;

    public static LiveSessionManager getInstance() {
        return instance;
    }

    public void startService(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    /**
     * Creates the client of the given class, through its no-argument constructor, and queues its
     * connect. A client that is already bound is closed first.
     */
    public synchronized <T extends BaseImClient> void bindService(Context context, Class<T> clientClass) {
        if (client != null && client.connection != null) {
            client.closeConnection();
        }
        try {
            client = clientClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Logger2.logConnection("LiveSessionManager#bindService failed: " + e);
            client = null;
            return;
        }
        client.scheduleConnect();
    }

    /**
     * Closes the bound client, if any, and forgets it.
     */
    public synchronized void unbindService() {
        if (client != null && client.connection != null) {
            client.closeConnection();
        }
        client = null;
    }
}
