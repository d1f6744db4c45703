/*
 * Builds cached OptionsApplier instances for plain image loads: optionally rounded, with
 * placeholders, or decoded as bitmaps. Each entry fetches an applier from CachedApplier by an
 * identifier plus its arguments. It configures the applier only while isInitialized is false, then
 * sets the flag and returns it through Options.applyOptions. So the first call with given
 * arguments fixes the configuration, and later calls reuse it.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation as GlideTransformation
import com.live.honey.util.AndroidUtils

object OriginApplier {

    fun origin(corner: Int = 0, applySizeMultiplier: Boolean = true): OptionsApplier {
        return origin("applier.origin", corner, applySizeMultiplier)
    }

    fun originWithHolder(): OptionsApplier {
        // The 8 dp value serves both as the corner radius and as the argument for the placeholder
        // and error drawables.
        val holder = AndroidUtils.dpToPx(8)
        val applier = origin("applier.origin.withHolder", holder, true)
        // These lines sit outside the first-call guard, so placeholder and error are set on the
        // cached options on every call.
        val infraOptions = applier.infraOptions
        infraOptions.placeholder(Options.placeholder(holder))
        infraOptions.error(Options.error(holder))
        return applier
    }

    fun originAsBitmap(applySizeMultiplier: Boolean = true): OptionsApplier {
        return originAsBitmap("applier.origin.asBitmap", applySizeMultiplier)
    }

    fun originAsBitmap(corner: Int, width: Int, height: Int): OptionsApplier {
        val applier = CachedApplier.applier("applier.origin.asBitmap", corner, width, height)
        // The cached applier is configured only the first time it is handed out
        applier.takeIf { !it.isInitialized }?.apply {
            // Rounding needs a positive corner, and the override needs both sides positive; for
            // example corner 0, width 200, height 0 gives neither.
            val hasRadius = corner > 0
            val hasSize = width > 0 && height > 0
            val infraOptions = infraOptions
            if (hasSize) {
                infraOptions.override(width, height)
            }
            if (hasRadius) {
                targetTransformations = listOf(Transformation.transformRoundedCorner(corner))
            }
            applySizeMultiplierStrategy = true
            asBitmapApplier()
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    private fun origin(identifier: String, corner: Int, applySizeMultiplier: Boolean): OptionsApplier {
        val applier = CachedApplier.applier(identifier, corner)
        applier.takeIf { !it.isInitialized }?.apply {
            val hasRadius = corner > 0
            // A corner of 0 leaves the list empty, so no transformation is added.
            targetTransformations = mutableListOf<GlideTransformation<Bitmap>>().apply {
                if (hasRadius) {
                    add(Transformation.transformRoundedCorner(corner))
                }
            }
            if (applySizeMultiplier) {
                applySizeMultiplierStrategy = true
            }
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    private fun originAsBitmap(identifier: String, applySizeMultiplier: Boolean): OptionsApplier {
        val applier = CachedApplier.applier(identifier)
        applier.takeIf { !it.isInitialized }?.apply {
            if (applySizeMultiplier) {
                applySizeMultiplierStrategy = true
            }
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }
}
