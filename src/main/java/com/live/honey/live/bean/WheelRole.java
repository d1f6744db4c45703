/*
 * Holds a wheel game player's id, nickname and avatar as plain strings, which are read back only
 * through the getters.
 */
package com.live.honey.live.bean;

import com.live.honey.live.proto.Live;

/**
 * A user taking part in the wheel game.
 */
public class WheelRole {
    private String uid;
    private String nickname;
    private String avatar;

    public WheelRole() {
    }

    /**
     * Takes each field from the proto's getters; the no-argument constructor leaves all three
     * null.
     */
    public WheelRole(Live.User user) {
        uid = user.getUid();
        nickname = user.getNickname();
        avatar = user.getAvatar();
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
