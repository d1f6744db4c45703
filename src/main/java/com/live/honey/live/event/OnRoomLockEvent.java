/*
 * Carries the full room profile bean when the room lock state changes; the bean is passed through
 * unchanged.
 */
package com.live.honey.live.event;

import com.live.honey.live.bean.RoomProfileFullBean;

import event.BaseEvent;

public class OnRoomLockEvent extends BaseEvent {
  private RoomProfileFullBean bean;

  public OnRoomLockEvent(RoomProfileFullBean bean) {
    this.bean = bean;
  }

  public RoomProfileFullBean getBean() {
    return bean;
  }
}
