package com.live.honey.util.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread every countDownInterval ms after start. With a countDownTime above 0
 * it counts down: each tick gets the total and the time left (a whole number of intervals),
 * the last tick has 0 left, then onFinish runs. With no countDownTime it ticks until cancel,
 * handing the elapsed time as the second value.
 */
public class CountDownTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mCountDownInterval;
    private long mCountDownTime;
    private long mTickCount;
    private boolean mCancelled = true;
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCancelled) return;
            mTickCount++;
            long elapsed = mTickCount * mCountDownInterval;
            if (mCountDownTime > 0) {
                long remaining = Math.max(0, mCountDownTime - elapsed);
                onTick(mCountDownTime, remaining);
                if (mCancelled) return;
                if (remaining == 0) {
                    mCancelled = true;
                    onFinish();
                    return;
                }
            } else {
                onTick(0, elapsed);
                if (mCancelled) return;
            }
            mHandler.postDelayed(this, mCountDownInterval);
        }
    };

    public CountDownTimer(long countDownInterval) {
        mCountDownInterval = countDownInterval;
    }

    public long getCountDownInterval() {
        return mCountDownInterval;
    }

    public void setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
    }

    public long getCountDownTime() {
        return mCountDownTime;
    }

    /** Total count-down time in ms; 0 ticks without end. */
    public void setCountDownTime(long countDownTime) {
        mCountDownTime = countDownTime;
    }

    /** (Re)starts from the full time. */
    public void start() {
        mHandler.removeCallbacks(mTick);
        mTickCount = 0;
        mCancelled = false;
        mStarted = true;
        onStart();
        if (mCountDownInterval <= 0) mCountDownInterval = 1000;
        mHandler.postDelayed(mTick, mCountDownInterval);
    }

    /** Stops a running timer and calls onCancel; does nothing when not running. */
    public void cancel() {
        if (mCancelled) return;
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
        onCancel();
    }

    /** Stops without any callback. */
    public void release() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    /** True when not running: never started, cancelled, released or finished. */
    public boolean isCancelled() {
        return mCancelled;
    }

    public boolean hasStarted() {
        return mStarted;
    }

    public void onStart() {
    }

    public void onTick(long countDownTime, long millisUntilFinished) {
    }

    public void onFinish() {
    }

    public void onCancel() {
    }
}
