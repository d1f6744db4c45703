/*
 * Serializable display data for one step: icon, title and text, with their sizes, colours and a
 * layoutType read through getLayoutType.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 活动步骤。
 */
public class ActivityStep implements Serializable {
    public String icon;
    public String title;
    public String text;
    public int textSize;
    public String titleColor;
    public String textColor;
    public int iconWidth;
    public int iconHeight;
    public int layoutType;

    public int getLayoutType() {
        return layoutType;
    }
}
