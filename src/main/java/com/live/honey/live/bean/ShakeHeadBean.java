package com.live.honey.live.bean;

/**
 * Settings of the room's shaking head animation.
 */
public class ShakeHeadBean {
}
