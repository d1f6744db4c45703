/*
 * An operator slot shown as a group of avatars: a title, a background image, a user list, and an
 * action with its src. Only title, background and users have getters, so action and src are read
 * as public fields.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运营位（头像组）。
 */
public class RoomOperatorData implements Serializable {
    public String title;
    public String bgUrl;
    public List<OperatorUser> userList;
    public String action;
    public String src;

    public String getTitle() {
        return title;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public List<OperatorUser> getUserList() {
        return userList;
    }
}
