package com.live.honey.live.soundeffect.utils;

import android.text.TextUtils;

import com.live.honey.live.component.voiceConnection.media.ConnectManager;

import media.pipe.PipelineController;

/**
 * Plays a list of songs into the room's voice channel, one at a time, through the channel's audio
 * pipeline. The index wraps at both ends of the list.
 */
public abstract class BaseMusicPlayHelper<T> {
    /** Nothing is playing. */
    public static final int STATE_IDLE = -2;

    protected int mIndex = -1;
    protected boolean mPlaying;
    protected boolean mPaused;
    private float mLevel = 1f;

    /** The songs this helper plays from. */
    protected abstract java.util.List<T> getList();

    /** Where the song plays from: a file path or a url. */
    protected abstract String getSource(T music);

    /** Told when a song started. */
    protected abstract void onMusicStarted(T music);

    protected PipelineController getChannel() {
        return ConnectManager.getConnectManager().getChannel();
    }

    /**
     * Plays the song at index; false when there is no such song or it has no source.
     */
    public boolean playMusic(int index) {
        java.util.List<T> list = getList();
        if (list == null || index < 0 || index >= list.size()) {
            return false;
        }
        T music = list.get(index);
        String source = getSource(music);
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        PipelineController channel = getChannel();
        if (channel != null) {
            channel.stop();
            channel.setMusicFile(source);
            channel.setVolume(mLevel);
            channel.prepare();
        }
        mIndex = index;
        mPlaying = true;
        mPaused = false;
        onMusicStarted(music);
        return true;
    }

    public void next() {
        java.util.List<T> list = getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        playMusic((mIndex + 1) % list.size());
    }

    public void previous() {
        java.util.List<T> list = getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        playMusic((mIndex - 1 + list.size()) % list.size());
    }

    public void pauseMusic() {
        if (!mPlaying) {
            return;
        }
        PipelineController channel = getChannel();
        if (channel != null) {
            channel.pause();
        }
        mPaused = true;
    }

    public void resumeMusic() {
        if (!mPlaying) {
            return;
        }
        PipelineController channel = getChannel();
        if (channel != null) {
            channel.play();
        }
        mPaused = false;
    }

    /**
     * Volume of the music in the room, 0 to 1, as the player strip's bar gives it (progress / 100).
     */
    public void setSlaveAudioLevel(float level) {
        mLevel = Math.max(0f, Math.min(1f, level));
        PipelineController channel = getChannel();
        if (channel != null) {
            channel.setVolume(mLevel);
        }
    }

    /**
     * Stops the music; nothing plays afterwards.
     */
    public void onPublishStoped() {
        PipelineController channel = getChannel();
        if (mPlaying && channel != null) {
            channel.stop();
        }
        mPlaying = false;
        mPaused = false;
        mIndex = -1;
    }

    /** True from a song's start until the music is stopped, also while paused. */
    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * The pipeline's play state while music plays, STATE_IDLE otherwise.
     */
    public int getState() {
        if (!mPlaying) {
            return STATE_IDLE;
        }
        PipelineController channel = getChannel();
        return channel != null ? channel.getPlayState() : STATE_IDLE;
    }

    protected T getPlaying() {
        java.util.List<T> list = getList();
        if (!mPlaying || list == null || mIndex < 0 || mIndex >= list.size()) {
            return null;
        }
        return list.get(mIndex);
    }
}
