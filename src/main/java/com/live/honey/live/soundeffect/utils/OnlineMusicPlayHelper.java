/*
 * Plays the songs of an online channel by their urls on top of BaseMusicPlayHelper: getList gives
 * the channel's songs and getSource gives each song's url. setMusicChannel swaps the channel and
 * starts its first song, and each start posts a SwitchMusicEvent on the event bus.
 */
package com.live.honey.live.soundeffect.utils;

import com.live.honey.live.bean.MusicChannelList;
import com.live.honey.live.soundeffect.event.SwitchMusicEvent;

import java.util.Collections;
import java.util.List;

import eventbus.EventBusHelper;

/**
 * Plays the songs of an online music channel from their urls.
 */
public class OnlineMusicPlayHelper extends BaseMusicPlayHelper<MusicChannelList.MusicInfo> {
    private MusicChannelList.MusicChannel mMusicChannel;

    /**
     * Switches to the channel and plays its first song.
     */
    public void setMusicChannel(MusicChannelList.MusicChannel channel) {
        mMusicChannel = channel;
        // The old position is cleared before playMusic(0), so the new channel starts fresh.
        mIndex = -1;
        playMusic(0);
    }

    public MusicChannelList.MusicChannel getMusicChannel() {
        return mMusicChannel;
    }

    public MusicChannelList.MusicInfo getPlayingMusicInfo() {
        return getPlaying();
    }

    @Override
    protected List<MusicChannelList.MusicInfo> getList() {
        // No channel, or a channel without songs, yields an empty list instead of null.
        if (mMusicChannel == null || mMusicChannel.getMusicList() == null) {
            return Collections.emptyList();
        }
        return mMusicChannel.getMusicList();
    }

    @Override
    protected String getSource(MusicChannelList.MusicInfo music) {
        return music.getUrl();
    }

    @Override
    protected void onMusicStarted(MusicChannelList.MusicInfo music) {
        EventBusHelper.post(new SwitchMusicEvent(music));
    }
}
