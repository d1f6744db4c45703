/*
 * Carries a single mute flag, set once at construction and read through isMute.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class MuteSelfEvent extends BaseEvent {

  private boolean isMute;

  public MuteSelfEvent(boolean isMute) {
    this.isMute = isMute;
  }

  public boolean isMute() {
    return isMute;
  }
}
