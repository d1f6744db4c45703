/*
 * Callbacks from emoji pages: a text emoji tap, a delete tap, or an emotion selected under a
 * scene.
 */
package com.live.honey.module.message.emoji;

import com.live.honey.live.bean.NewEmotionListBean;

public interface EmojiListener {
   void onEmojiClick(String emoji);

   void onDeleteClick(String text);

   void onEmotionSelected(String scene, NewEmotionListBean.Emotion emotion);
}
