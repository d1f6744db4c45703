/*
 * Event carrying a gesture type, such as LIVE_GESTURE_VERTICAL, and the view it concerns; the
 * private no-argument constructor makes callers supply both.
 */
package com.live.honey.live.component.livegesture;

import android.view.View;

import event.BaseEvent;

public class OnAddLiveGestureEvent extends BaseEvent {
    public static final int LIVE_GESTURE_VERTICAL = 1;

    private int mType;
    private View mView;


    private OnAddLiveGestureEvent() {}


    public int getType() {
        return mType;
    }

    public View getView() {
        return mView;
    }

    public OnAddLiveGestureEvent(int type, View view) {
        mType = type;
        mView = view;
    }
}
