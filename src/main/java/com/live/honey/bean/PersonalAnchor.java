/*
 * Anchor entry on the personal page: a show flag, icon, action and banner.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 个人页主播入口。
 */
public class PersonalAnchor implements Serializable {
    public boolean show;
    public String icon;
    public String action;
    public String banner;

    public String getAction() {
        return action;
    }

    public String getBanner() {
        return banner;
    }

    public boolean isShow() {
        return show;
    }
    public PersonalAnchor() {
    }
    
    /**
     * Builds an entry with only show set; icon, action and banner stay null.
     */
    public PersonalAnchor(boolean show) {
        this.show = show;
    }
}
