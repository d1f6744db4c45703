/*
 * Holds only the seat number targeted by the hug-to-mic message.
 */
package com.live.honey.live.event;

import event.BaseEvent;

/**
 * 抱麦消息
 */
public class HugMicEvent extends BaseEvent {
  private int seatNo;

  public HugMicEvent(int seatNo) {
    this.seatNo = seatNo;
  }

  public int getSeatNo() {
    return seatNo;
  }
}
