/*
 * Pairs the id of the user who kicked with the id of the user kicked out; the constructor takes
 * the kicker first.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class KickOutEvent extends BaseEvent {
  private String remoteId; // 谁踢的人
  private String kickoutId;  // 被踢人


  public KickOutEvent(String remoteId, String kickoutId) {
    this.remoteId = remoteId;
    this.kickoutId = kickoutId;
  }

  public String getKickoutId() {
    return kickoutId;
  }

  public String getRemoteId() {
    return remoteId;
  }
}
