package com.live.honey.gift.effect.bean;

import java.io.Serializable;

import task.DownloadPriority;

/**
 * One gift or room effect of the effect list: its package (zip, md5), the quality variant
 * (hdType), the handler type, and whether and how urgently it is fetched ahead of use.
 */
public class VideoEffectBean implements Serializable {
    private String id;
    private String type;
    private String hdType;
    private String zip;
    private String md5;
    private DownloadPriority priority;
    /** 0: fetch as soon as the list arrives; otherwise on first use. */
    private int download;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getHdType() {
        return hdType;
    }

    public String getZip() {
        return zip;
    }

    public String getMd5() {
        return md5;
    }

    /** NORMAL when the list gives none or an unknown value. */
    public DownloadPriority getPriority() {
        return priority != null ? priority : DownloadPriority.NORMAL;
    }

    public int getDownload() {
        return download;
    }
}
