/*
 * Carries the fan-page entry's show flag, its action, title and two icon strings. Each getter
 * returns its public field unchanged, so both access paths read the same value.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * Facebook 粉丝页入口。
 */
public class FacebookFansData implements Serializable {
    public boolean show;
    public String action;
    public String title;
    public String icon;
    public String facebookIcon;

    public boolean isShow() {
        return show;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getFacebookIcon() {
        return facebookIcon;
    }
}
