/*
 * Builds Glide RequestOptions for image loading scenes. applyOptions merges an OptionsApplier's
 * base options, its bitmap transformations, a device-dependent size multiplier and the bitmap flag
 * into the applier's targetOptions. The remaining functions return preset options, placeholders
 * and transitions that scenes can layer in. Placeholder and error drawables are built fresh on
 * each call as solid rounded rectangles.
 */
package com.live.honey.util.glide

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

/**
 * Shared option presets and the step that turns an OptionsApplier into its target options.
 */
object Options {

    private const val PLACEHOLDER_COLOR = 0xFFE8E8EE.toInt()
    private const val ERROR_COLOR = 0xFFD0D0D8.toInt()

    /**
     * Builds targetOptions from infraOptions, the transformations and the size multiplier, and
     * returns the same applier.
     */
    @JvmStatic
    fun applyOptions(applier: OptionsApplier): OptionsApplier {
        // Each call starts from a fresh RequestOptions. On a reused applier, targetOptions is
        // rebuilt from infraOptions rather than stacked onto the previous result.
        var options = RequestOptions().apply(applier.infraOptions)
        // Null entries are dropped. One transformation is applied directly, and several are
        // wrapped in a MultiTransformation that runs them in list order, e.g. center crop then
        // rounded corners. An empty list adds none.
        val transformations = applier.targetTransformations.filterNotNull()
        if (transformations.size == 1) {
            options = options.transform(transformations[0])
        } else if (transformations.size > 1) {
            options = options.transform(MultiTransformation(transformations))
        }
        if (applier.applySizeMultiplierStrategy) {
            options = options.sizeMultiplier(sizeMultiplier())
        }
        // Bitmap scenes turn off animation on the request.
        if (applier.asBitmap) {
            options = options.dontAnimate()
        }
        applier.setTargetOptions(options)
        return applier
    }

    /** Half-size decoding on low-RAM devices, full size elsewhere. */
    @JvmStatic
    fun sizeMultiplier(): Float {
        // A missing context or service falls back to full size, because the null-safe chain then
        // yields false.
        val am = AndroidUtils.getContext()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return if (am?.isLowRamDevice == true) 0.5f else 1f
    }

    @JvmStatic
    fun withMemoryCache(): RequestOptions =
        RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

    /** Decode size (px) of normal thumbnails. */
    @JvmStatic
    fun thumbnailSizeNormal(): Int = AndroidUtils.dpToPx(120)

    /** A plain rounded placeholder; radius in px, 0 for square corners. */
    @JvmStatic
    fun placeholder(radius: Int): Drawable = roundRect(PLACEHOLDER_COLOR, radius)

    @JvmStatic
    fun error(radius: Int): Drawable = roundRect(ERROR_COLOR, radius)

    @JvmStatic
    fun placeholderRectangleOptions(): RequestOptions =
        RequestOptions().placeholder(placeholder(0)).error(error(0))

    @JvmStatic
    fun placeholderHotImageOptions(): RequestOptions {
        val radius = AndroidUtils.dpToPx(8)
        return RequestOptions().placeholder(placeholder(radius)).error(error(radius))
    }

    @JvmStatic
    fun placeholderAvatarOptions(): RequestOptions =
        RequestOptions().placeholder(R.drawable.bg_avatar).error(R.drawable.bg_avatar)

    @JvmStatic
    fun transitionCrossFade(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    @JvmStatic
    fun transitionNothing(): DrawableTransitionOptions = DrawableTransitionOptions().dontTransition()

    private fun roundRect(color: Int, radius: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        // Negative radii are clamped to 0, giving square corners.
        cornerRadius = radius.coerceAtLeast(0).toFloat()
    }
}
