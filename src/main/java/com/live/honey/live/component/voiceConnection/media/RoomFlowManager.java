package com.live.honey.live.component.voiceConnection.media;

import android.text.TextUtils;

import app.log.LoganLogger;

/**
 * Keeps the stage the room being entered is at ("init", "creating", "create_fail", ...) with the
 * reason of the last change, and logs every change.
 */
public class RoomFlowManager {
    private static final String TAG = "ROOM_FLOW";

    private String mState;
    private String mReason;

    public synchronized void updateRoomFlowState(String state, String reason) {
        if (TextUtils.equals(mState, state) && TextUtils.equals(mReason, reason)) {
            return;
        }
        LoganLogger.INSTANCE.debug(TAG, "room flow: " + mState + " -> " + state + ", reason = " + reason);
        mState = state;
        mReason = reason;
    }

    public synchronized String getState() {
        return mState;
    }

    public synchronized String getReason() {
        return mReason;
    }
}
