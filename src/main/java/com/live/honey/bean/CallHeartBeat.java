/*
 * Serializable heartbeat settings: an interval, a src string and a repeat flag.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 通话心跳配置：interval in seconds.
 */
public class CallHeartBeat implements Serializable {
    public int interval;
    public String src;
    public boolean repeat;
}
