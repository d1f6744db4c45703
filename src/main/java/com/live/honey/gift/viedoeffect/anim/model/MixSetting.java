package com.live.honey.gift.viedoeffect.anim.model;

import annotation.DebugKey;

public class MixSetting {
    @DebugKey("a_v")
    private float[] ratio;

    /**
     * Returns the stored array itself, not a copy.
     */
    public float[] getRatio() {
        return ratio;
    }

    /**
     * Keeps the caller's array, so later edits to it show here.
     */
    public void setRatio(float[] ratio) {
        this.ratio = ratio;
    }
}
