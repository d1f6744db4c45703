/*
 * Settings-page configuration: a list of SettingItem entries. Each entry has an id, title, icon,
 * action and type, a description with its colour, and a PersonalItemLabel. srcVariable, desc and
 * descColor have no getters, so callers read them as public fields. The other values are read
 * through the getters.
 */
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
        public String id;
        public String title;
        public String icon;
        public String action;
        public String type;
        public String srcVariable;
        public String desc;
        public String descColor;
        public PersonalItemLabel label;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getAction() {
            return action;
        }

        public String getType() {
            return type;
        }

        public PersonalItemLabel getLabel() {
            return label;
        }
    }
}
