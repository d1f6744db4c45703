/*
 * Builds the Glide option sets for the moment feed's list, thumbnail and wall images. Each public
 * method fetches a keyed applier from CachedApplier, runs one private setup block on it only the
 * first time, and then passes it through Options.applyOptions before returning it. All three
 * setups center-crop, round the corners, prefer RGB_565 decoding, use placeholder and error
 * drawables with the same radius, and enable the size multiplier strategy. They differ in corner
 * radius, memory caching and whether a fixed override size is set.
 */
package com.live.honey.util.glide

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.live.honey.util.AndroidUtils

object MomentApplier {
    /**
     * 动态流列表
     */
    @JvmStatic
    fun feedList(): OptionsApplier {
        return CachedApplier.applier("applier.moment.feedList").lazyInit(OptionsApplier::applyVertical).applyOptions()
    }

    /**
     * 动态流缩略图，尺寸 thumbnailSizeNormal()
     */
    @JvmStatic
    fun feedThumbnail(): OptionsApplier {
        return CachedApplier.applier("applier.moment.feedThumbnail")
                .lazyInit(OptionsApplier::applyOriginalCorner)
                .applyOptions()
    }

    /**
     * 动态流-墙模式，尺寸 thumbnailSizeNormal()
     */
    @JvmStatic
    fun feedWall(): OptionsApplier {
        return CachedApplier.applier("applier.moment.feedWall")
                .lazyInit(OptionsApplier::applyColumn)
                .applyOptions()
    }
}

/**
 * Runs init only while isInitialized is false. The flag is set after init, so if init throws, the
 * flag stays false and the next call retries the setup.
 */
private fun OptionsApplier.lazyInit(init: OptionsApplier.() -> Unit): OptionsApplier {
    if (!isInitialized) {
        init()
    }
    isInitialized = true
    return this
}

private fun OptionsApplier.applyOptions(): OptionsApplier {
    return Options.applyOptions(this)
}

/**
 * Thumbnail setup uses 4dp corners and a fixed thumbnailSizeNormal override. Unlike the other two
 * setups, it does not apply withMemoryCache.
 */
private fun OptionsApplier.applyOriginalCorner() {
    val radius = AndroidUtils.dpToPx(4)
    targetTransformations = listOf(
            Transformation.transformCenterCrop(),
            Transformation.transformRoundedCorner(radius),
    )
    infraOptions.format(DecodeFormat.PREFER_RGB_565)
            .apply(RequestOptions().apply {
                placeholder(Options.placeholder(radius))
                error(Options.error(radius))
            })
            .override(Options.thumbnailSizeNormal())
    isApplySizeMultiplierStrategy = true
}

/**
 * List setup uses 6dp corners and memory caching, but sets no override size, unlike the wall setup
 * below.
 */
private fun OptionsApplier.applyVertical() {
    val radius = AndroidUtils.dpToPx(6)
    targetTransformations = listOf(
            Transformation.transformCenterCrop(),
            Transformation.transformRoundedCorner(radius),
    )
    infraOptions.format(DecodeFormat.PREFER_RGB_565)
            .apply(Options.withMemoryCache())
            .apply(RequestOptions().apply {
                placeholder(Options.placeholder(radius))
                error(Options.error(radius))
            })
    isApplySizeMultiplierStrategy = true
}

private fun OptionsApplier.applyColumn() {
    val radius = AndroidUtils.dpToPx(6)
    targetTransformations = listOf(
            Transformation.transformCenterCrop(),
            Transformation.transformRoundedCorner(radius),
    )
    infraOptions.format(DecodeFormat.PREFER_RGB_565)
            .apply(Options.withMemoryCache())
            .apply(RequestOptions().apply {
                placeholder(Options.placeholder(radius))
                error(Options.error(radius))
            })
            .override(Options.thumbnailSizeNormal())
    isApplySizeMultiplierStrategy = true
}
