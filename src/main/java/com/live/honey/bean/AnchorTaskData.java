package com.live.honey.bean;

import java.io.Serializable;

/**
 * 一个主播任务。
 */
public class AnchorTaskData implements Serializable {
    public int type;
    public String title;
    public String desc;
    public Button button;

    /** The action button of a task row; colours are "#RRGGBB" strings. */
    public static class Button implements Serializable {
        public int type;
        public String text;
        public String textColor;
        public String bgColor;
    }
}
