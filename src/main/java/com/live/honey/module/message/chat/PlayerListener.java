/*
 * Callbacks that ChatAudioView fires when a clip starts or stops.
 */
package com.live.honey.module.message.chat;

public interface PlayerListener {
   void onPlay(String url);

   void onStop();
}
