/*
 * Event carrying a play state code in the public mState field, which starts at COMPLETED.
 */
package com.live.honey.live.soundeffect.event;

import event.BaseEvent;

public class MusicPlayStateChangedEvent extends BaseEvent {
    public static final int PLAYING = 0;

    public static final int ERROR = -1;

    public static final int COMPLETED = 1;

    public int mState = COMPLETED;
}
