package com.live.honey.bean;

import java.io.Serializable;

/**
 * 房间分类（首页 tab）。
 */
public class RoomCategory implements Serializable {
    public int id;
    public String title;
    public int type;
    public int showType;

    public int getId() {
        return id;
    }

    public int getShowType() {
        return showType;
    }
    public RoomCategory() {
    }
    
    /** A category the app builds itself: its id, shown in the single-row layout. */
    public RoomCategory(int id) {
        this.id = id;
        this.showType = 1;
    }
}
