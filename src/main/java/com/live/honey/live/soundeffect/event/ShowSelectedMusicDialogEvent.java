/*
 * Event with the same shape as ShowLocalMusicEvent: a boolean flag that stays false unless passed
 * to the one-argument constructor.
 */
package com.live.honey.live.soundeffect.event;

import event.BaseEvent;

public class ShowSelectedMusicDialogEvent extends BaseEvent {
    private boolean showSelectedMusicDialog = false;

    public boolean isShowSelectedMusicDialog() {
        return showSelectedMusicDialog;
    }

    public ShowSelectedMusicDialogEvent() {
    }

    public ShowSelectedMusicDialogEvent(boolean showSelectedMusicDialog) {
        this.showSelectedMusicDialog = showSelectedMusicDialog;
    }
}
