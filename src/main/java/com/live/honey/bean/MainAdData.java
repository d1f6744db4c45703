/*
 * A home pop-up ad: its id, its icon and its action.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 首页弹窗广告。
 */
public class MainAdData implements Serializable {
    public String adId;
    public String icon;
    public String action;
}
