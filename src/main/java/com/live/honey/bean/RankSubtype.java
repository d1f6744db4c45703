/*
 * A ranking sub-tab: its name, an int subtype, a key and a country code.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 榜单子类型。
 */
public class RankSubtype implements Serializable {
    public String name;
    public int subType;
    public String key;
    public String countryCode;
}
