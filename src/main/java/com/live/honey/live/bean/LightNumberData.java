package com.live.honey.live.bean;

import java.io.Serializable;

/**
 * The image shown in place of a room's plain id, with its width to height ratio.
 */
public class LightNumberData implements Serializable {
    private String lightNumberImg;
    private float lightNumberImgWh;

    public String getLightNumberImg() {
        return lightNumberImg;
    }

    public float getLightNumberImgWh() {
        return lightNumberImgWh;
    }
}
