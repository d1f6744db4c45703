package live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import log.Logger2;

/**
 * Keeps the process of the live IM session running while it is connected; started through
 * LiveSessionManager. Its simple name also tags the records the session receives.
 */
public class LiveSessionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.logConnection("LiveSessionService#onStartCommand");
        LiveState.running = true;
        // Restarted by the system after it was killed, like the session it hosts.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LiveState.running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
