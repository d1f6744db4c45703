package com.live.honey.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated clicks: a click within the interval (1000 ms unless given)
 * after the last accepted one is ignored. Subclasses handle accepted clicks in OnClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    private final long mInterval;
    private long mLastClickTime;

    public ClickListener() {
        this(1000L);
    }

    public ClickListener(long interval) {
        mInterval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < mInterval) return;
        mLastClickTime = now;
        OnClick(v);
    }

    public abstract void OnClick(View v);
}
