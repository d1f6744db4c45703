// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.updatetimer;

import android.os.Looper;

/** Keeps the latest added value and pushes it on the main thread at most once per interval. */
public abstract class UpdateTimerHelper<T> {

    private T latest;
    private boolean hasData;
    private final UpdateTimer timer;

    public UpdateTimerHelper(long intervalMillis) {
        timer = new UpdateTimer(intervalMillis, Looper.getMainLooper()) {
            @Override
            public void handleUpdate() {
                T data;
                synchronized (UpdateTimerHelper.this) {
                    if (!hasData) {
                        return;
                    }
                    data = latest;
                    hasData = false;
                }
                pushData(data);
            }
        };
    }

    public abstract void pushData(T data);

    public void addData(T data) {
        synchronized (this) {
            latest = data;
            hasData = true;
        }
        timer.notifyTimer();
    }

    public void reset() {
        synchronized (this) {
            latest = null;
            hasData = false;
        }
        timer.reset();
    }
}
