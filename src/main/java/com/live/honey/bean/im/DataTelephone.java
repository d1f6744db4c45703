/*
 * Holds a call record's int type and its length as a long.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 通话记录消息；duration in seconds.
 */
public class DataTelephone implements Serializable {

    public int type;
    public long duration;
}
