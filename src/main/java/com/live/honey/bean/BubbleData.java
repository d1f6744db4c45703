/*
 * Serializable chat-bubble entry: an id, an icon and a font colour string.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 聊天气泡。
 */
public class BubbleData implements Serializable {
    public String id;
    public String icon;
    public String fontColor;
}
