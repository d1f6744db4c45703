/*
 * Targets a muted mic by user id or by seat; the field not given keeps its default, an empty
 * string or -1.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class MuteMicEvent extends BaseEvent {
  private String remoteId = ""; // 谁被禁麦了
  private int seatNo = -1; // 被禁麦麦位

  public MuteMicEvent(String remoteId) {
    this.remoteId = remoteId;
  }

  public String getRemoteId() {
    return remoteId;
  }

  public int getSeatNo() {
    return seatNo;
  }

  public MuteMicEvent(int seatNo) {
    this.seatNo = seatNo;
  }
}
