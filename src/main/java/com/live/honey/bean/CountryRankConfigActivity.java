/*
 * A Serializable pair of an icon string and an action string.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 国家榜活动入口。
 */
public class CountryRankConfigActivity implements Serializable {
    public String icon;
    public String action;
}
