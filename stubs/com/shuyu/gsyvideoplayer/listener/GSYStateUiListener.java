/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Told each state a video view enters (GSYVideoView.CURRENT_STATE_ values). */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
