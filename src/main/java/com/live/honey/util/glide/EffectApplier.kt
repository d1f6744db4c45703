/*
 * Supplies cached Glide option sets for gift panel, gift wall and effect wall images. The first
 * call configures the applier cached under its scene key and flags it initialized. Later calls
 * return it unchanged through Options.applyOptions. All three methods override the target size
 * with Options.thumbnailSizeNormal().
 */
package com.live.honey.util.glide

import com.bumptech.glide.Priority
import com.live.honey.util.AndroidUtils

object EffectApplier {

    @JvmStatic
    fun effectWall(): OptionsApplier {
        val optionsApplier = CachedApplier.applier("applier.effect.effectWall")
        if (optionsApplier.isInitialized) {
            return Options.applyOptions(optionsApplier)
        }
        val cornerSize = AndroidUtils.dpToPx(8)
        // This is Kotlin's scope apply, so priority and override are called on infraOptions itself
        // and their return values are dropped.
        optionsApplier.infraOptions.apply {
            priority(Priority.LOW)
            override(Options.thumbnailSizeNormal())
        }
        optionsApplier.targetTransformations = listOf(Transformation.transformRoundedCorner(cornerSize))
        optionsApplier.applySizeMultiplierStrategy = true
        optionsApplier.isInitialized = true
        return Options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun giftPanel(): OptionsApplier {
        val optionsApplier = CachedApplier.applier("applier.effect.giftPanel")
        if (optionsApplier.isInitialized) {
            return Options.applyOptions(optionsApplier)
        }
        // This method sets no targetTransformations, only priority, memory cache, the rectangle
        // placeholder and the size override.
        optionsApplier
            .infraOptions
            .priority(Priority.HIGH)
            .apply(Options.withMemoryCache())
            .apply(Options.placeholderRectangleOptions())
            .override(Options.thumbnailSizeNormal())
        optionsApplier.applySizeMultiplierStrategy = true
        optionsApplier.isInitialized = true
        return Options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun giftWall(): OptionsApplier {
        val optionsApplier = CachedApplier.applier("applier.effect.giftWall")
        if (optionsApplier.isInitialized) {
            return Options.applyOptions(optionsApplier)
        }
        optionsApplier
            .infraOptions
            .priority(Priority.LOW)
            .apply(Options.placeholderAvatarOptions())
            .override(Options.thumbnailSizeNormal())
        // Gift wall images are cropped to a circle, alongside the avatar placeholder set above.
        optionsApplier.targetTransformations = listOf(Transformation.transformCircleCrop())
        optionsApplier.applySizeMultiplierStrategy = true
        optionsApplier.isInitialized = true
        return Options.applyOptions(optionsApplier)
    }
}
