/*
 * Carries one muteVoice flag, set once at construction and read through isMuteVoice.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class MuteVoiceEvent extends BaseEvent {
  private boolean muteVoice;

  public MuteVoiceEvent(boolean muteVoice) {
    this.muteVoice = muteVoice;
  }

  public boolean isMuteVoice() {
    return muteVoice;
  }
}
