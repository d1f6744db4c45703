package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 隐私设置。
 */
public class PrivacySettingResult extends BaseApiBean {
    public AntiTracking antiTracking;

    /** Whether the anti-tracking switch is offered, and its current state. */
    public static class AntiTracking {
        public boolean show;
        public boolean status;

        public boolean isShow() {
            return show;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
