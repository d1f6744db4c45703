/*
 * Identifies a locked mic either by seat or by user id, one per constructor.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class LockMicEvent extends BaseEvent {
  /**
   * Defaults mark the unused side: empty id when built by seat, -1 seat when built by id.
   */
  private String remoteId = ""; // 谁被锁麦了
  private int seatNo = -1; // 被锁的麦位

  public LockMicEvent(int seatNo) {
    this.seatNo = seatNo;
  }

  public String getRemoteId() {
    return remoteId;
  }

  public int getSeatNo() {
    return seatNo;
  }

  public LockMicEvent(String remoteId) {
    this.remoteId = remoteId;
  }
}
