/*
 * Identifies an unmuted mic by seat or by user id; the field not given keeps its default, -1 or an
 * empty string.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class UnMuteMicEvent extends BaseEvent {
  private String remoteId = ""; // 谁被解除禁麦了
  private int seatNo = -1; //被解除禁麦麦位

  public UnMuteMicEvent(int seatNo) {
    this.seatNo = seatNo;
  }

  public String getRemoteId() {
    return remoteId;
  }

  public int getSeatNo() {
    return seatNo;
  }

  public UnMuteMicEvent(String remoteId) {
    this.remoteId = remoteId;
  }
}
