/*
 * Holds the IM access address as one Addr object, which is null until set.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * IM 接入地址。
 */
public class ImAddr implements Serializable {
    public Addr addr;
}
