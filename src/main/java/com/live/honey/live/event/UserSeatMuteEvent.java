/*
 * Event carrying one mute flag, set at construction and read through isMute.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class UserSeatMuteEvent extends BaseEvent {
    private boolean isMute;

    public UserSeatMuteEvent(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isMute() {
        return isMute;
    }
}
