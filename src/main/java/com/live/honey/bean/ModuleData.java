/*
 * A module entry of the call list, made of a type, tag, tips, text, background, action and
 * avatars.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通话列表的模块入口。
 */
public class ModuleData implements Serializable {
    public int type;
    public String tag;
    public List<String> tips;
    public String title;
    public String desc;
    public String bgUrl;
    public String action;
    public List<String> avatars;

    public int getType() {
        return type;
    }
    public ModuleData() {
    }
    
    /**
     * Builds an entry from type, tag and tips only; title, desc, bgUrl, action and avatars stay
     * null.
     */
    public ModuleData(int type, String tag, List<String> tips) {
        this.type = type;
        this.tag = tag;
        this.tips = tips;
    }
}
