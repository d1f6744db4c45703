/*
 * Holds a super like message's image id, two texts and three int fields for animation and expiry.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 超级喜欢消息。
 */
public class DataSuperLike implements Serializable {

    public String imageID;
    public String content;
    public String outerContent;
    public int needAnimat;
    public int animatType;
    public int hasExpired;
}
