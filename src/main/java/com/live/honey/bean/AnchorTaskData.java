package com.live.honey.bean;

import java.io.Serializable;

/**
 * 一个主播任务。
 */
public class AnchorTaskData implements Serializable {
    public int type;
    public String title;
    public String desc;
    public String button;
}
