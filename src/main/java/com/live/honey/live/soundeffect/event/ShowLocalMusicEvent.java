/*
 * Event carrying a showSelectedMusicDialog flag; the no-argument constructor leaves it false, the
 * other sets it from its argument.
 */
package com.live.honey.live.soundeffect.event;

import event.BaseEvent;

public class ShowLocalMusicEvent extends BaseEvent {
    private boolean showSelectedMusicDialog = false;

    public boolean isShowSelectedMusicDialog() {
        return showSelectedMusicDialog;
    }

    public ShowLocalMusicEvent() {
    }

    public ShowLocalMusicEvent(boolean showSelectedMusicDialog) {
        this.showSelectedMusicDialog = showSelectedMusicDialog;
    }
}
