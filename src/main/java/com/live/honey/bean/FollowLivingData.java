/*
 * A followed user who is live now, along with their room, an optional tag and a special-follow
 * flag.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 正在直播的关注用户。
 */
public class FollowLivingData implements Serializable {
    public User user;
    public SimpleRoomInfo room;
    public Tag tag;
    public boolean isSpecialFollow;

    public User getUser() {
        return user;
    }

    public SimpleRoomInfo getRoom() {
        return room;
    }

    public Tag getTag() {
        return tag;
    }


    /**
     * The entry's label, made of title text and a font colour string.
     */
    public static class Tag implements Serializable {
        public String title;
        public String fontColor;
    }
}
