/*
 * Serializable splash ad: its id, cover, countdown and action string.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 开屏广告；countdown in seconds.
 */
public class SplashScreenAd implements Serializable {
    public String adId;
    public String cover;
    public int countdown;
    public String action;
}
