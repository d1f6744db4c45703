/*
 * Event carrying a single channel id, fixed at construction and exposed only through a getter.
 */
package com.live.honey.live.soundeffect.event;

import event.BaseEvent;

public class ShowGotoChannelEvent extends BaseEvent {
    private int channelId;

    public int getChannelId() {
        return channelId;
    }

    public ShowGotoChannelEvent(int channelId) {
        this.channelId = channelId;
    }
}
