package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * Reply of a room mode change: the mode the room shows now.
 */
public class RoomShowModeBean extends BaseApiBean {
    private RoomShowMode roomShowMode;

    public RoomShowMode getRoomShowMode() {
        return roomShowMode;
    }

    public void setRoomShowMode(RoomShowMode roomShowMode) {
        this.roomShowMode = roomShowMode;
    }
}
