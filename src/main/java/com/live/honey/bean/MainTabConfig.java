/*
 * Home tab icons by tab id, one for the normal state and one for the selected state.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 首页 tab 图标。
 */
public class MainTabConfig implements Serializable {
    public int id;
    public String normalIcon;
    public String selectedIcon;
}
