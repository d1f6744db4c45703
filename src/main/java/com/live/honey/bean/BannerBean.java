/*
 * Serializable banner entry: ids, cover, action, title, a type, an optional activity and ranked
 * users. Getters cover only some of these fields.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运营位。
 */
public class BannerBean implements Serializable {
    public String bannerId;
    public String cover;
    public String id;
    public String action;
    public int bannerType;
    public BannerActivity activity;
    public List<User> rankUsers;
    public String title;

    public String getBannerId() {
        return bannerId;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public BannerActivity getActivity() {
        return activity;
    }
    /**
     * Leaves every field at its default value, null or 0.
     */
    public BannerBean() {
    }
    
    /**
     * The argument order is bannerId, title, cover, action. id, bannerType, activity and rankUsers
     * keep their defaults.
     */
    public BannerBean(String bannerId, String title, String cover, String action) {
        this.bannerId = bannerId;
        this.title = title;
        this.cover = cover;
        this.action = action;
    }
}
