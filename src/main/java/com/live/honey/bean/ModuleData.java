package com.live.honey.bean;

import java.io.Serializable;

/**
 * 通话列表的模块入口。
 */
public class ModuleData implements Serializable {
    public int type;
    public String tag;
    public String tips;

    public int getType() {
        return type;
    }
    public ModuleData() {
    }
    
    public ModuleData(int type, String tag, String tips) {
        this.type = type;
        this.tag = tag;
        this.tips = tips;
    }
}
