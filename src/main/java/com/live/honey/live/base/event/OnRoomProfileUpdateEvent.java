/*
 * Carries a RoomProfileFullBean in the same shape as the init event; only the class tells
 * subscribers which of the two arrived.
 */
package com.live.honey.live.base.event;

import com.live.honey.live.bean.RoomProfileFullBean;

import event.BaseEvent;

/**
 * 更新直播间数据（粉丝团）消息事件
 */
public class OnRoomProfileUpdateEvent extends BaseEvent {
    private RoomProfileFullBean bean;

    public RoomProfileFullBean getBean() {
        return bean;
    }

    private OnRoomProfileUpdateEvent() {
    }

    public OnRoomProfileUpdateEvent(RoomProfileFullBean bean) {
        this.bean = bean;
    }
}
