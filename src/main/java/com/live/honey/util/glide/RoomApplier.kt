/*
 * Supplies the cached OptionsApplier configurations for room screens: background, seats, covers,
 * cover frames, design backgrounds, game labels and covers, emoticons and item backgrounds. Every
 * method follows one pattern. It fetches an applier from CachedApplier by a fixed identifier plus
 * its radius or size arguments. It fills in infraOptions, targetTransformations and strategy flags
 * only while isInitialized is false. It then sets the flag and passes the applier through
 * Options.applyOptions. The holder argument does double duty as the corner radius and as the
 * placeholder/error argument.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation as GlideTransformation
import com.bumptech.glide.request.RequestOptions

object RoomApplier {

    @JvmStatic
    fun background(): OptionsApplier {
        val identifier = "applier.room.background"
        // With no extra arguments, one cached applier serves every background call.
        val applier = CachedApplier.applier(identifier)
        // The cached applier is configured only the first time it is handed out
        applier.takeIf { !it.isInitialized }?.apply {
            // Low priority lets other requests, such as covers set to HIGH, be scheduled ahead of
            // backgrounds.
            infraOptions.priority(Priority.LOW)
            // All nine methods here enable the size multiplier strategy during their first-call
            // setup.
            applier.applySizeMultiplierStrategy = true
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    @JvmStatic
    fun seat(): OptionsApplier {
        val identifier = "applier.room.seat"
        val applier = CachedApplier.applier(identifier)
        applier.takeIf { !it.isInitialized }?.apply {
            applier.applySizeMultiplierStrategy = true
            // Merges the RequestOptions from Options.withMemoryCache() into this applier's request
            // options.
            infraOptions.apply(Options.withMemoryCache())
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    /**
     * @param holder           占位图 错误图
     * @param width            宽
     * @param height           高
     */
    @JvmStatic
    fun cover(holder: Int, width: Int, height: Int): OptionsApplier {
        val identifier = "applier.room.cover"
        val applier = CachedApplier.applier(identifier, holder, width, height)
        applier.takeIf { !it.isInitialized }?.apply {
            // For example, holder 0 gives only a center crop, while holder 12 gives a center crop
            // and then a rounded corner of radius 12.
            val hasRadius: Boolean = holder > 0
            val hasSize: Boolean = width > 0 && height > 0

            val infraOptions = infraOptions
            // High priority together with memory caching favors covers over LOW-priority
            // backgrounds.
            infraOptions.priority(Priority.HIGH)
            infraOptions.apply(Options.withMemoryCache())

            // Placeholder and error are built in a fresh RequestOptions and merged in, rather than
            // set on infraOptions directly.
            infraOptions.apply(RequestOptions().apply {
                placeholder(Options.placeholder(holder))
                error(Options.error(holder))
            })
            // The override needs both sides positive, so the width 0 and height 0 defaults from
            // RoomImageLoader apply no override.
            if (hasSize) {
                infraOptions.override(width, height)
            }

            targetTransformations = mutableListOf<GlideTransformation<Bitmap>>().apply {
                add(Transformation.transformCenterCrop())
                if (hasRadius) {
                    add(Transformation.transformRoundedCorner(holder))
                }
            }
            applier.applySizeMultiplierStrategy = true
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    @JvmStatic
    fun design(holder: Int, width: Int, height: Int): OptionsApplier {
        // Same setup as cover, but without HIGH priority or the memory-cache options.
        val identifier = "applier.room.background.design.size"
        val applier = CachedApplier.applier(identifier, holder, width, height)
        applier.takeIf { !it.isInitialized }?.apply {
            val hasRadius: Boolean = holder > 0
            val hasSize: Boolean = width > 0 && height > 0

            infraOptions.apply(RequestOptions().apply {
                placeholder(Options.placeholder(holder))
                error(Options.error(holder))
            })

            if (hasSize) {
                infraOptions.override(width, height)
            }

            targetTransformations = mutableListOf<GlideTransformation<Bitmap>>().apply {
                add(Transformation.transformCenterCrop())
                if (hasRadius) {
                    add(Transformation.transformRoundedCorner(holder))
                }
            }
            applier.applySizeMultiplierStrategy = true
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    @JvmStatic
    fun gameLabel(holder: Int): OptionsApplier {
        // gameLabel adds no placeholder, size override or priority.
        val identifier = "applier.room.game.label"
        // The cache key holds holder, so each radius gets its own configured applier.
        val applier = CachedApplier.applier(identifier, holder)
        applier.takeIf { !it.isInitialized }?.apply {
            val hasRadius: Boolean = holder > 0

            applier.applySizeMultiplierStrategy = true
            // Only gameLabel turns on the animation strategy among these methods.
            applier.applyAnimationStrategy = true

            // No center crop here, unlike the cover methods; a holder of 0 leaves the list empty.
            targetTransformations = mutableListOf<GlideTransformation<Bitmap>>().apply {
                if (hasRadius) {
                    add(Transformation.transformRoundedCorner(holder))
                }
            }
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    @JvmStatic
    fun gameCover(holder: Int): OptionsApplier {
        val identifier = "applier.room.game.cover.radius"
        val applier = CachedApplier.applier(identifier, holder)
        applier.takeIf { !it.isInitialized }?.apply {
            val hasRadius: Boolean = holder > 0

            // priority returns the options, so the placeholder/error merge is chained onto the
            // same infraOptions.
            infraOptions.priority(Priority.HIGH)
                    .apply(RequestOptions().apply {
                        placeholder(Options.placeholder(holder))
                        error(Options.error(holder))
                    })

            targetTransformations = mutableListOf<GlideTransformation<Bitmap>>().apply {
                add(Transformation.transformCenterCrop())
                if (hasRadius) {
                    add(Transformation.transformRoundedCorner(holder))
                }
            }
            applier.applySizeMultiplierStrategy = true
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    fun emoticon(width: Int, height: Int): OptionsApplier {
        val identifier = "applier.room.seat.emoticon"
        // A fixed 0 fills the radius slot of the lookup, since emoticons set no rounding or
        // holder.
        val applier = CachedApplier.applier(identifier, 0, width, height)
        applier.takeIf { !it.isInitialized }?.apply {
            // Both sides must be positive, so emoticon(48, 0) applies no override.
            val hasSize: Boolean = width > 0 && height > 0

            if (hasSize) {
                infraOptions.override(width, height)
            }
            applier.applySizeMultiplierStrategy = true
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    @JvmStatic
    fun itemBackground(): OptionsApplier {
        val identifier = "applier.room.background.item"
        val applier = CachedApplier.applier(identifier)
        applier.takeIf { !it.isInitialized }?.apply {
            val infraOptions = infraOptions
            // RGB_565 decodes at 2 bytes per pixel instead of 4, halving memory for these
            // backgrounds at the cost of alpha.
            infraOptions.format(DecodeFormat.PREFER_RGB_565)
            infraOptions.apply(Options.withMemoryCache())
            applier.applySizeMultiplierStrategy = true
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    @JvmStatic
    fun coverFrame(holder: Int, width: Int, height: Int): OptionsApplier {
        val identifier = "applier.room.coverFrame"
        val applier = CachedApplier.applier(identifier, holder, width, height)
        applier.takeIf { !it.isInitialized }?.apply {
            // As in cover, a holder above 0 adds rounding after the center crop in the list.
            val hasRadius: Boolean = holder > 0
            val hasSize: Boolean = width > 0 && height > 0

            // Unlike cover, coverFrame sets no priority, placeholder or error drawable.
            infraOptions.apply(Options.withMemoryCache())

            if (hasSize) {
                infraOptions.override(width, height)
            }

            val lists =  mutableListOf<GlideTransformation<Bitmap>>().apply {
                add(Transformation.transformCenterCrop())
                if (hasRadius) {
                    add(Transformation.transformRoundedCorner(holder))
                }
            }
            targetTransformations = lists
            applier.applySizeMultiplierStrategy = true
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }
}
