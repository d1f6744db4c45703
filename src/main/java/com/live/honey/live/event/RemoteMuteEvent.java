/*
 * Carries the mute flag reported after a remote mic mute succeeds.
 */
package com.live.honey.live.event;

import event.BaseEvent;

//远端禁麦成功
public class RemoteMuteEvent extends BaseEvent {
  private boolean isMute;

  public RemoteMuteEvent(boolean isMute) {
    this.isMute = isMute;
  }

  public boolean isMute() {
    return isMute;
  }
}
