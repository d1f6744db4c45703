/*
 * A guide task: its owner uid, an int status and the task icon.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 新手引导任务。
 */
public class GuideTask implements Serializable {
    public String uid;
    public int taskStatus;
    public String taskIcon;
}
