/*
 * Holds the title, description and avatar of a call invite message. They are exposed both as
 * public fields and through matching getters and setters, and the class is Serializable for Java
 * serialization.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 通话邀请消息。
 */
public class VoiceCallInvite implements Serializable {
    public String title;
    public String desc;
    public String avatar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
