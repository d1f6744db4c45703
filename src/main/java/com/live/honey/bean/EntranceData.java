/*
 * A quick-entry item for the call page, whose five fields are all plain strings.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 通话页快捷入口。
 */
public class EntranceData implements Serializable {
    public String type;
    public String src;
    public String bgUrl;
    public String icon;
    public String title;
}
