/*
 * Push notification switches, returned as a list in one API result.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.io.Serializable;
import java.util.List;

/**
 * 推送开关。
 */
public class PushSettingBean extends BaseApiBean {
    public List<PushSwitch> pushSwitchs;

    /**
     * One switch: its type key, title, subtitle and open state.
     */
    public static class PushSwitch implements Serializable {
        public String type;
        public String title;
        public String subTitle;
        public boolean isOpen;
    }
}
