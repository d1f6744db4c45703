/*
 * Event extending BaseEvent that carries one LiveMusicInfo, set once in the constructor and read
 * back through its getter.
 */
package com.live.honey.live.soundeffect.event;

import com.live.honey.live.bean.LiveMusicInfo;

import event.BaseEvent;

public class DeleteMusicEvent extends BaseEvent {
    private LiveMusicInfo liveMusicInfo;

    public LiveMusicInfo getLiveMusicInfo() {
        return liveMusicInfo;
    }

    public DeleteMusicEvent(LiveMusicInfo liveMusicInfo) {
        this.liveMusicInfo = liveMusicInfo;
    }
}
