/*
 * Data-less BaseEvent subclass; posting an instance is the whole signal.
 */
package com.live.honey.live.base.event;

import event.BaseEvent;

public class OnRoomResetEvent extends BaseEvent {

    /**
     * 用来重置直播间数据
     */
    public OnRoomResetEvent() {
    }
}
