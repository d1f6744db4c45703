/*
 * Holds at most one controller in a process-wide singleton. init must run on the main thread and
 * creates the controller only when none exists; release tears it down and clears the field so a
 * later init can build a new one.
 */
package cydevex;

import android.content.Context;

import config.AgoraConfig;
import log.Logger2;
import rtc.RtcEventHandler;

public class CydeVexManager {
    public static final CydeVexManager INSTANCE = new CydeVexManager();
    public static CydeVexManager getInstance(){
        return INSTANCE;
    }

    public CydeVexApi controller;

    public CydeVexApi getController() {
        return (controller != null) ? controller : null;
    }

    public void init(Context context, RtcEventHandler handler) {
        // Any other thread gets a RuntimeException before anything is logged or created.
        if(android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new RuntimeException("main thread call");
        }
        Logger2.logInit(AgoraConfig.getInstance().describe());
        // While a controller exists, later init calls ignore their context and handler.
        if (controller == null) {
            controller = new CydeVexController(context, handler);
        }

    }

    public void release() {
        if (controller != null) {
            // The controller releases its link before the reference is dropped.
            controller.releaseLink();
            controller = null;
        }
    }
}
