package com.live.honey.bean;

import java.io.Serializable;

/**
 * 正在直播的关注用户。
 */
public class FollowLivingData implements Serializable {
    public User user;
    public Room room;
    public Tag tag;
    public boolean isSpecialFollow;

    public User getUser() {
        return user;
    }

    public Room getRoom() {
        return room;
    }

    public Tag getTag() {
        return tag;
    }

    public static class Room implements Serializable {
        public String roomId;
        public boolean isLock;
    }

    public static class Tag implements Serializable {
        public String text;
        public String icon;
        public String bgColor;
    }
}
