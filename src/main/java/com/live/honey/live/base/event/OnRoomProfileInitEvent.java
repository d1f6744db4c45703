/*
 * Event carrying a RoomProfileFullBean; the private no-argument constructor leaves the
 * one-argument constructor as the only way to build it.
 */
package com.live.honey.live.base.event;

import com.live.honey.live.bean.RoomProfileFullBean;

import event.BaseEvent;

public class OnRoomProfileInitEvent extends BaseEvent {
    private RoomProfileFullBean bean;

    public RoomProfileFullBean getBean() {
        return bean;
    }

    private OnRoomProfileInitEvent() {
    }

    public OnRoomProfileInitEvent(RoomProfileFullBean bean) {
        this.bean = bean;
    }
}
