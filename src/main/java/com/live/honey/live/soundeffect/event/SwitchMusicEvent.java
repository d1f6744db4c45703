/*
 * Event carrying either a LiveMusicInfo or a MusicChannelList.MusicInfo; each constructor sets
 * only one of the two fields, so the other getter returns null and receivers can tell the kinds
 * apart by which is non-null.
 */
package com.live.honey.live.soundeffect.event;

import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.live.bean.MusicChannelList;

import event.BaseEvent;

public class SwitchMusicEvent extends BaseEvent {

    private LiveMusicInfo liveMusicInfo;
    private MusicChannelList.MusicInfo onlineMusicInfo;

    public LiveMusicInfo getLiveMusicInfo() {
        return liveMusicInfo;
    }

    public MusicChannelList.MusicInfo getOnlineMusicInfo() {
        return onlineMusicInfo;
    }

    public SwitchMusicEvent(LiveMusicInfo liveMusicInfo) {
        this.liveMusicInfo = liveMusicInfo;
    }

    public SwitchMusicEvent(MusicChannelList.MusicInfo onlineMusicInfo) {
        this.onlineMusicInfo = onlineMusicInfo;
    }
}
