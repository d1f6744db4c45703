/*
 * Carries the emoticon bean to show on a mic seat, the same bean type that
 * IMultiVoiceView.micEmoji takes.
 */
package com.live.honey.live.event;

import com.live.honey.live.bean.EmoticonBean;

import event.BaseEvent;

//直播间展示麦上表情
public class ShowMicEmoticonEvent extends BaseEvent {
  private EmoticonBean emoticonBean;

  public ShowMicEmoticonEvent(EmoticonBean emoticonBean) {
    this.emoticonBean = emoticonBean;
  }

  public EmoticonBean getEmoticonBean() {
    return emoticonBean;
  }
}
