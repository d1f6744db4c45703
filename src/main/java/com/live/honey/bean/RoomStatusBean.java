/*
 * Data for the room-status popup: a timer value and the users listed in it. Each RoomStatusUser
 * has a uid, an avatar and a title. Only avatar and title have getters, so uid is read from the
 * field.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间状态浮窗。
 */
public class RoomStatusBean implements Serializable {
    public int timer;
    public List<RoomStatusUser> list;

    public static class RoomStatusUser implements Serializable {
        public String uid;
        public String avatar;
        public String title;

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }
    }
}
