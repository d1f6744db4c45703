/*
 * Identifies an unlocked mic by seat or by user id; the side not given keeps its default of -1 or
 * an empty string.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class UnLockMicEvent extends BaseEvent {
  private String remoteId = ""; // 谁被解除解除锁麦了
  private int seatNo = -1; //被解除的麦位

  public UnLockMicEvent(int seatNo) {
    this.seatNo = seatNo;
  }

  public int getSeatNo() {
    return seatNo;
  }

  public UnLockMicEvent(String remoteId) {
    this.remoteId = remoteId;
  }

  public String getRemoteId() {
    return remoteId;
  }
}
