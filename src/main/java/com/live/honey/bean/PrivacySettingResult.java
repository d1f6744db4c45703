package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 隐私设置。
 */
public class PrivacySettingResult extends BaseApiBean {
    public Boolean antiTracking;
}
