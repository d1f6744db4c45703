/*
 * Carries one mute flag for muting or unmuting the mic during music playback.
 */
package com.live.honey.live.event;

import event.BaseEvent;

/**
 * 播放音乐时禁/解麦消息
 */
public class MicMuteForMusicEvent extends BaseEvent {

  private boolean isMute;

  public MicMuteForMusicEvent(boolean isMute) {
    this.isMute = isMute;
  }

  public boolean isMute() {
    return isMute;
  }
}
