/*
 * Holds an image message's id, its thumbnail and its integer width and height.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 图片消息。
 */
public class DataImage implements Serializable {

    public String imageID;
    public String thumb;
    public int w;
    public int h;
}
