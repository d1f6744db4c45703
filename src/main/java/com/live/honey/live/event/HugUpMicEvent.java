/*
 * Counterpart of the down-mic event for putting a user onto a seat; the constructor takes the seat
 * number before the user id.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class HugUpMicEvent extends BaseEvent {
  private String remoteId; // 上麦人员的id
  private int seatNo; // 上麦麦位 seatNo

  public HugUpMicEvent(int seatNo, String remoteId) {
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
