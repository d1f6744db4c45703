/*
 * Result of saving a profile: a language string and the saved user.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 保存资料结果。
 */
public class ProfileSaveBean extends BaseApiBean {
    public String lang;
    public User user;
}
