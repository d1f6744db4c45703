package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.io.Serializable;
import java.util.List;

/**
 * 设置页配置项。
 */
public class SettingItemBean extends BaseApiBean {
    public List<SettingItem> lists;

    public static class SettingItem implements Serializable {
        public String title;
        public String action;
        public String type;
    }
}
