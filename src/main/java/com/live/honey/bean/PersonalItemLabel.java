/*
 * A label drawn on a personal-page item. It has an int type, title text with its size, font and
 * background colour strings, and an image url with its width and height. Each getter returns its
 * field unchanged, and unset ints read as 0.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 条目标签。
 */
public class PersonalItemLabel implements Serializable {
    public int type;
    public String title;
    public int titleSize;
    public String fontColor;
    public String bgColor;
    public String url;
    public int w;
    public int h;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
