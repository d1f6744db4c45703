package com.live.honey.util.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One image loading scene. Appliers fill infraOptions and targetTransformations once (guarded by
 * isInitialized); Options.applyOptions then builds targetOptions, which the loaders apply.
 */
public class OptionsApplier {

    /** Scene key, also used in log and report messages. */
    public String applierScene = "";

    /** Set once the scene's options are filled, so later requests reuse them. */
    public boolean isInitialized = false;

    /** Base options: priority, format, cache, placeholder, override size. */
    public final RequestOptions infraOptions = new RequestOptions();

    /** Bitmap transformations applied in order on top of infraOptions. */
    public List<? extends Transformation<Bitmap>> targetTransformations = new ArrayList<>();

    /** Scale the decoded size by Options.sizeMultiplier(). */
    public boolean applySizeMultiplierStrategy = false;

    /** Cross-fade when animation is enabled in the app config. */
    public boolean applyAnimationStrategy = false;

    /** Load a smaller thumbnail (factor thumbnail) first. */
    public boolean applyThumbnailStrategy = false;

    public float thumbnail = 1f;

    /** "true" or "false": whether animated images keep playing; part of the cache signature. */
    public String pmKeepAnimationStrategy = "";

    /** Loads of this scene are taken as bitmaps: no transition, no animated decode. */
    public boolean asBitmap = false;

    private RequestOptions targetOptions = new RequestOptions();

    public boolean isApplySizeMultiplierStrategy() {
        return applySizeMultiplierStrategy;
    }

    public void setApplySizeMultiplierStrategy(boolean apply) {
        applySizeMultiplierStrategy = apply;
    }

    public boolean getApplyAnimationStrategy() {
        return applyAnimationStrategy && !asBitmap;
    }

    public boolean getApplyThumbnailStrategy() {
        return applyThumbnailStrategy;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public void asBitmapApplier() {
        asBitmap = true;
    }

    /** Cache signature: the same url loads under different scenes are cached apart. */
    public String getApplierSignature() {
        return applierScene + pmKeepAnimationStrategy;
    }

    public RequestOptions getTargetOptions() {
        return targetOptions;
    }

    void setTargetOptions(RequestOptions targetOptions) {
        this.targetOptions = targetOptions;
    }
}
