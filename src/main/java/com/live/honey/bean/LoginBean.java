/*
 * Login result: profile, phone, email, password, session and an int initialize value. Each getter
 * returns its field as is, so any absent value reads as null or zero.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 登录结果。
 */
public class LoginBean extends BaseApiBean {
    public Profile profile;
    public String phone;
    public String email;
    public String password;
    public String session;
    public int initialize;

    public Profile getProfile() {
        return profile;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getSession() {
        return session;
    }

    public int getInitialize() {
        return initialize;
    }
}
