/*
 * Carries the seat number and user id for taking a user off a mic seat; the constructor takes the
 * seat first, then the id.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class HugDownMicEvent extends BaseEvent {
  private String remoteId; // 麦上人员的id
  private int seatNo; // 下麦麦位 seatNo

  public HugDownMicEvent(int seatNo, String remoteId) {
    this.remoteId = remoteId;
    this.seatNo = seatNo;
  }

  public String getRemoteId() {
    return remoteId;
  }

  public int getSeatNo() {
    return seatNo;
  }
}
