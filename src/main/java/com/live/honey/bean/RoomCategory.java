package com.live.honey.bean;

import java.io.Serializable;

/**
 * 房间分类（首页 tab）。
 */
public class RoomCategory implements Serializable {
    public String id;
    public String name;
    public int showType;

    public String getId() {
        return id;
    }

    public int getShowType() {
        return showType;
    }
    public RoomCategory() {
    }
    
    public RoomCategory(int showType) {
        this.showType = showType;
    }
}
