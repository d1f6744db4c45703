package com.live.honey.bean;

import java.io.Serializable;

/**
 * Facebook 粉丝页入口。
 */
public class FacebookFansData implements Serializable {
    public boolean show;
    public String action;

    public boolean isShow() {
        return show;
    }

    public String getAction() {
        return action;
    }
}
