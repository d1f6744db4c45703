/*
 * Holds a float array that Gson fills from the JSON key "a_v", with a plain getter and setter.
 */
package com.live.honey.gift.viedoeffect.anim.model;

import com.google.gson.annotations.SerializedName;

public class MixSetting {
    @SerializedName("a_v")
    private float[] ratio;

    public float[] getRatio() {
        return ratio;
    }

    public void setRatio(float[] ratio) {
        this.ratio = ratio;
    }
}
