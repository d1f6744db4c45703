/*
 * Activity header for a room list: a title, a link that reuses RoomActivityCenter.Button, and the
 * hot activities under it.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间列表活动头部。
 */
public class RoomActivityEventData implements Serializable {
    public String title;
    public RoomActivityCenter.Button link;
    public List<RoomHotActivityData> list;
}
