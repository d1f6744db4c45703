/*
 * Carries one emotion entry from the emotion list bean so another component can show it; the entry
 * is stored by reference.
 */
package com.live.honey.live.event;

import com.live.honey.live.bean.NewEmotionListBean;

import event.BaseEvent;

//外面触发表情显示
public class SendEmojiEvent extends BaseEvent {
  private NewEmotionListBean.Emotion emotion;

  public SendEmojiEvent(NewEmotionListBean.Emotion emotion) {
    this.emotion = emotion;
  }

  public NewEmotionListBean.Emotion getEmotion() {
    return emotion;
  }
}
