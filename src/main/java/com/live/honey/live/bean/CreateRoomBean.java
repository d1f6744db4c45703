package com.live.honey.live.bean;

import com.live.honey.bean.SimpleRoomInfo;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * Reply of creating a room: the new room, handed on to the room screen.
 */
public class CreateRoomBean extends BaseApiBean {
    public String roomId;
    public SimpleRoomInfo roomInfo;

    public String getRoomId() {
        return roomId;
    }

    public SimpleRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
