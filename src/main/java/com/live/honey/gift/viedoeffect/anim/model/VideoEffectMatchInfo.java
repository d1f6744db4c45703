package com.live.honey.gift.viedoeffect.anim.model;

/**
 * One image and text matched into a video effect: the effect's slot id, the image and the text.
 */
public class VideoEffectMatchInfo {
    public final String id;
    public final String imgId;
    public final String text;

    public VideoEffectMatchInfo(String id, String imgId, String text) {
        this.id = id;
        this.imgId = imgId;
        this.text = text;
    }
}
