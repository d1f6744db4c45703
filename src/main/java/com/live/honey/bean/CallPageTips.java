/*
 * A Serializable wrapper around one text string.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 通话页提示。
 */
public class CallPageTips implements Serializable {
    public String text;
}
