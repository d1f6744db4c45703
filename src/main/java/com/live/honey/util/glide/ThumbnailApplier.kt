/*
 * Thumbnail scenes. thumbnail fetches an applier from CachedApplier under its scene, radius and
 * size, fills its options on first use, then rebuilds targetOptions through Options.applyOptions.
 * The large, normal and small presets pass twice, once and half the normal size, each with square
 * corners.
 */
package com.live.honey.util.glide

import com.bumptech.glide.load.DecodeFormat

/**
 * Thumbnail scenes: a fixed decode size, center crop, optional rounded corners and an optional
 * placeholder/error resource (0 for none).
 */
object ThumbnailApplier {

    @JvmStatic
    fun thumbnailLarge(placeholder: Int): OptionsApplier =
        thumbnail(placeholder, Options.thumbnailSizeNormal() * 2, 0)

    @JvmStatic
    fun thumbnailNormal(placeholder: Int): OptionsApplier =
        thumbnail(placeholder, Options.thumbnailSizeNormal(), 0)

    @JvmStatic
    fun thumbnailSmall(placeholder: Int): OptionsApplier =
        thumbnail(placeholder, Options.thumbnailSizeNormal() / 2, 0)

    @JvmStatic
    fun thumbnail(placeholder: Int, thumbnailSize: Int, radius: Int): OptionsApplier {
        val applier = CachedApplier.applier("applier.thumbnail.p$placeholder", radius, thumbnailSize, thumbnailSize)
        if (!applier.isInitialized) {
            // RGB_565 stores two bytes per pixel against four for ARGB_8888, and it has no alpha.
            applier.infraOptions.format(DecodeFormat.PREFER_RGB_565)
                .apply(Options.withMemoryCache())
            if (thumbnailSize > 0) applier.infraOptions.override(thumbnailSize)
            if (placeholder != 0) applier.infraOptions.placeholder(placeholder).error(placeholder)
            applier.targetTransformations = if (radius > 0) {
                listOf(Transformation.transformCenterCrop(), Transformation.transformRoundedCorner(radius))
            } else {
                listOf(Transformation.transformCenterCrop())
            }
            applier.applySizeMultiplierStrategy = true
        }
        // This is set outside the if, so later calls skip the fill and only rebuild targetOptions.
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }
}
