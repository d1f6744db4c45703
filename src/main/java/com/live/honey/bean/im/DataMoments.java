package com.live.honey.bean.im;

import java.io.Serializable;

import com.google.gson.annotations.Expose;

public class DataMoments  implements Serializable {

    public String feedID;
    public String imageID;
    public String icon;
    public String text;
    public int type;
    /**
     * time is the only field here marked Expose.
     */
    @Expose
    public long time;

    public void build() {

    }
}
