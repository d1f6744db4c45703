/*
 * Reports whether the host is online, with an optional seat number.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class HostOnlineEvent extends BaseEvent {
  private boolean isOnline;
  /**
   * -1 means no seat was given, which is what the one-argument constructor leaves.
   */
  private int seatNo = -1;

  public HostOnlineEvent(boolean isOnline) {
    this.isOnline = isOnline;
  }

  public int getSeatNo() {
    return seatNo;
  }

  public boolean isOnline() {
    return isOnline;
  }

  public HostOnlineEvent(boolean isOnline, int seatNo) {
    this.isOnline = isOnline;
    this.seatNo = seatNo;
  }
}
