// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.updatetimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Batches update requests: notifyTimer runs handleUpdate at most once per interval on the given
 * looper; notifyTimerImmediately runs it at once; reset drops a pending run.
 */
public abstract class UpdateTimer {

    private final long interval;
    private final Handler handler;
    private long lastRun;
    private boolean pending;
    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            pending = false;
            lastRun = SystemClock.uptimeMillis();
            handleUpdate();
        }
    };

    public UpdateTimer(long intervalMillis, Looper looper) {
        this.interval = intervalMillis;
        this.handler = new Handler(looper);
    }

    public abstract void handleUpdate();

    public void notifyTimer() {
        if (pending) {
            return;
        }
        pending = true;
        long wait = Math.max(0, lastRun + interval - SystemClock.uptimeMillis());
        handler.postDelayed(runner, wait);
    }

    public void notifyTimerImmediately() {
        handler.removeCallbacks(runner);
        pending = true;
        if (Looper.myLooper() == handler.getLooper()) {
            runner.run();
        } else {
            handler.post(runner);
        }
    }

    public void reset() {
        handler.removeCallbacks(runner);
        pending = false;
        lastRun = 0;
    }
}
