/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.io.File;

/**
 * The player manager as a video view uses it. The project's manager implements it; the view that
 * is its listener gets the player's events through GSYMediaPlayerListener.
 */
public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    void setPlayTag(String playTag);

    void setPlayPosition(int playPosition);

    IPlayerManager getPlayer();

    /** Shows the video on surface; null detaches it. */
    void setDisplay(Surface surface);

    void releaseSurface(Surface surface);

    void start();

    void pause();

    void seekTo(long time);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    void setSpeed(float speed, boolean soundTouch);

    void releaseMediaPlayer();

    void clearCache(Context context, File cacheDir, String url);
}
