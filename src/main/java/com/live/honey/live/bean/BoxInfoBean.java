package com.live.honey.live.bean;

/**
 * The result of opening a box.
 */
public class BoxInfoBean {
}
