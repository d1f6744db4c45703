/*
 * A wealth-level card made of title, icon, background, action and source strings.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 财富等级卡片。
 */
public class PersonalWealthData implements Serializable {
    public String title;
    public String icon;
    public String bgUrl;
    public String action;
    public String src;
}
