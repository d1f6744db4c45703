/*
 * One hot activity, given as a cover image and an action string.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 热门活动。
 */
public class RoomHotActivityData implements Serializable {
    public String cover;
    public String action;
}
