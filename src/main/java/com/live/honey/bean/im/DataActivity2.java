/*
 * Holds the display texts, images, button text and action of an activity card message. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 活动卡片消息。
 */
public class DataActivity2 implements Serializable {

    public String avatar;
    public String title;
    public String icon;
    public String content;
    public String backgroundUrl;
    public String buttonText;
    public String action;
}
