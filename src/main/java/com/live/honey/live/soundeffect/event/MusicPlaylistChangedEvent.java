package com.live.honey.live.soundeffect.event;

import event.BaseEvent;

/**
 * 播放列表发生变化事件，比如添加歌曲。
 */
public class MusicPlaylistChangedEvent extends BaseEvent {
}
