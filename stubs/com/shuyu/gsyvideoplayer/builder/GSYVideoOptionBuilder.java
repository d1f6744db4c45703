/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects a player view's source and settings and applies them with build(). The stand-in view
 * has no orientation handling, lock button or swipe gestures, so the settings for those are taken
 * and not applied.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private String videoTitle = "";
    private String playTag = "";
    private int playPosition = -22;
    private int dismissControlTime = 2500;
    private float speed = 1f;
    private boolean looping;
    private boolean hideKey = true;
    private boolean showFullAnimation = true;
    private boolean startAfterPrepared = true;
    private Map<String, String> mapHeadData;
    private VideoAllCallBack videoAllCallBack;
    private GSYStateUiListener stateUiListener;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
        return this;
    }

    public GSYVideoOptionBuilder setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setHideKey(boolean hideKey) {
        this.hideKey = hideKey;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData == null ? null : new HashMap<>(mapHeadData);
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setGSYStateUiListener(GSYStateUiListener listener) {
        this.stateUiListener = listener;
        return this;
    }

    /**
     * Ignored, as are the five setters below; the library keeps each flag and hands it to the
     * player in build.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean isTouchWigetFull) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedOrientationUtils(boolean needOrientationUtils) {
        return this;
    }

    /** Applies everything set to player; a null player is left alone. */
    public void build(GSYBaseVideoPlayer player) {
        if (player == null) {
            return;
        }
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setDismissControlTime(dismissControlTime);
        player.setHideKey(hideKey);
        player.setShowFullAnimation(showFullAnimation);
        player.setStartAfterPrepared(startAfterPrepared);
        player.setLooping(looping);
        player.setSpeed(speed, false);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setGSYStateUiListener(stateUiListener);
        // Passes true for caching while playing and no cache path, where the library passes the
        // builder's own cache setting, off by default; setUp comes after the other settings so the
        // player is set up with them.
        player.setUp(url, true, null, mapHeadData, videoTitle);
        if (player.getTitleTextView() != null && videoTitle != null) {
            player.getTitleTextView().setText(videoTitle);
        }
    }
}
