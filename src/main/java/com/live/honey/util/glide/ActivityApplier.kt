/*
 * Builds Glide option sets for activity images, one per scene, cached through CachedApplier so
 * that each is configured only on its first use. Each method fetches the cached applier for its
 * scene key. While isInitialized is false, the method fills in the options, transformations and
 * strategy flags, then sets the flag. Every call returns the result of Options.applyOptions on the
 * applier.
 */
package com.live.honey.util.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.live.honey.util.AndroidUtils

object ActivityApplier {

    @JvmStatic
    fun banner(): OptionsApplier {
        val optionsApplier = CachedApplier.applier("applier.activity.banner.pager.item")
        // Later calls skip configuration and reuse what the first call stored on the cached
        // applier.
        if (optionsApplier.isInitialized) {
            return Options.applyOptions(optionsApplier)
        }
        // Banner pager items load at high priority, with memory caching and the hot-image
        // placeholder.
        optionsApplier.infraOptions
            .priority(Priority.HIGH)
            .apply(Options.withMemoryCache())
            .apply(Options.placeholderHotImageOptions())
        optionsApplier.applySizeMultiplierStrategy = true
        optionsApplier.isInitialized = true
        return Options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun bannerHeader(): OptionsApplier {
        val optionsApplier = CachedApplier.applier("applier.activity.banner.list.item")
        if (optionsApplier.isInitialized) {
            return Options.applyOptions(optionsApplier)
        }
        // One 8 dp corner is shared by the placeholder, the error image and the rounded-corner
        // transform, so all three match.
        val corner = AndroidUtils.dpToPx(8)
        optionsApplier.infraOptions
            .format(DecodeFormat.PREFER_RGB_565)
            .priority(Priority.LOW)
            .apply(Options.withMemoryCache())
            .apply(RequestOptions().placeholder(Options.placeholder(corner)).error(Options.error(corner)))
        // Center crop runs before rounding, so the corners are cut from the already cropped image.
        optionsApplier.targetTransformations =
            mutableListOf(Transformation.transformCenterCrop(), Transformation.transformRoundedCorner(corner))
        optionsApplier.applySizeMultiplierStrategy = true
        optionsApplier.isInitialized = true
        return Options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun cover(corner: Int): OptionsApplier {
        // The corner is part of the cache key, so each positive radius gets its own applier, while
        // zero and negative radii share one key.
        val optionsApplier = CachedApplier.applier("applier.activity.cover", corner)
        if (optionsApplier.isInitialized) {
            return Options.applyOptions(optionsApplier)
        }
        // A corner of 0 or less yields center crop only, while the placeholder and error image
        // still receive the raw corner value.
        val withCorner = corner > 0
        optionsApplier.infraOptions.apply(
            RequestOptions().placeholder(Options.placeholder(corner)).error(Options.error(corner))
        )
        val transformations = ArrayList<BitmapTransformation>()
        transformations.add(Transformation.transformCenterCrop())
        if (withCorner) transformations.add(Transformation.transformRoundedCorner(corner))
        optionsApplier.targetTransformations = transformations
        optionsApplier.applySizeMultiplierStrategy = true
        optionsApplier.isInitialized = true
        return Options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun entrance(): OptionsApplier {
        val optionsApplier = CachedApplier.applier("applier.activity.entrance")
        if (optionsApplier.isInitialized) {
            return Options.applyOptions(optionsApplier)
        }
        optionsApplier.applySizeMultiplierStrategy = true
        optionsApplier.applyAnimationStrategy = true
        // Entrance images get no transformations, only the size multiplier and animation
        // strategies.
        optionsApplier.targetTransformations = mutableListOf()
        optionsApplier.isInitialized = true
        return Options.applyOptions(optionsApplier)
    }
}
