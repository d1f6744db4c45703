/*
 * Holds the single text of a text message, and is Serializable like the other message data.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 文本消息。
 */
public class DataText implements Serializable {

    public String text;
}
