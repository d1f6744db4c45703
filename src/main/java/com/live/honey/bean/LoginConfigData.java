/*
 * Login page config with one flag for showing more login platforms.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 登录页配置。
 */
public class LoginConfigData extends BaseApiBean {
    public boolean isShowMoreLoginPlatform;
}
