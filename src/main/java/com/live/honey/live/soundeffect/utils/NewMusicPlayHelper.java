package com.live.honey.live.soundeffect.utils;

import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.live.soundeffect.event.SwitchMusicEvent;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;

/**
 * Plays the user's own songs (the room playlist) from their files.
 */
public class NewMusicPlayHelper extends BaseMusicPlayHelper<LiveMusicInfo> {
    private final List<LiveMusicInfo> mList = new ArrayList<>();

    /**
     * Takes the playlist as it is now; the song playing keeps playing.
     */
    public void refreshPlayList() {
        LiveMusicInfo playing = getPlaying();
        mList.clear();
        mList.addAll(NewLiveMusicManager.getInstance().getPlayList());
        if (playing != null) {
            mIndex = mList.indexOf(playing);
        }
    }

    /**
     * Stops the music if info is the song playing.
     */
    public void stopMusic(LiveMusicInfo info) {
        LiveMusicInfo playing = getPlaying();
        if (playing != null && info != null && playing.getId() != null && playing.getId().equals(info.getId())) {
            onPublishStoped();
        }
    }

    /** True while info is the song playing (paused counts too). */
    public boolean isPlaying(LiveMusicInfo info) {
        LiveMusicInfo playing = getPlaying();
        return isPlaying() && playing != null && info != null && playing.getId() != null
                && playing.getId().equals(info.getId());
    }

    public LiveMusicInfo getPlayingMusicInfo() {
        return getPlaying();
    }

    @Override
    protected List<LiveMusicInfo> getList() {
        return mList;
    }

    @Override
    protected String getSource(LiveMusicInfo music) {
        return music.getPath();
    }

    @Override
    protected void onMusicStarted(LiveMusicInfo music) {
        EventBusHelper.post(new SwitchMusicEvent(music));
    }
}
