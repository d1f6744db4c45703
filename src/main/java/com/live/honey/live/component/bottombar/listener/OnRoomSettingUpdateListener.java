package com.live.honey.live.component.bottombar.listener;

/**
 * Told when the room's title or announcement was saved.
 */
public interface OnRoomSettingUpdateListener {
    void onRoomSettingUpdate(String title, String announce);
}
