/*
 * Holds a voice message's audio id, its text and its length.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 语音消息；during in seconds.
 */
public class DataAudio implements Serializable {

    public String audioId;
    public String text;
    public long during;
}
