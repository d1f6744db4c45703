/*
 * A Glide bitmap transformation that blurs each loaded bitmap with the radius given at
 * construction.
 */
package com.live.honey.util.glide.transformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import appcontext.AppContextHolder;

import java.security.MessageDigest;

import ui.BlurHelper;

public class BlurTransformation extends BitmapTransformation {

    private float blurRadius;

    public BlurTransformation(float radius) {
        super();
        this.blurRadius = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Hands the work to BlurHelper with the application context and Glide's target size; the
        // bitmap pool is not used.
        return BlurHelper.getInstance().blur(AppContextHolder.getContext(), toTransform, blurRadius, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest md) {
    }
}
