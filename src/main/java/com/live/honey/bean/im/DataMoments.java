package com.live.honey.bean.im;

import java.io.Serializable;

import annotation.GsonExclude;

public class DataMoments  implements Serializable {

    public String feedID;
    public String imageID;
    public String icon;
    public String text;
    public int type;
    /**
     * time is the only field here marked GsonExclude.
     */
    @GsonExclude
    public long time;

    public void build() {

    }
}
