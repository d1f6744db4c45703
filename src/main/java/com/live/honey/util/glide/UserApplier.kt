/*
 * Builds the request options for user imagery: album covers, avatars, avatar frames, decorators
 * and the medal wall. Every method fetches an applier from CachedApplier under a fixed key, plus
 * the radius where one is taken. It fills that applier's infraOptions, transformations and
 * strategy flags only while isInitialized is false, then marks it initialized and passes it
 * through Options.applyOptions. The asBitmap and radius variants use distinct keys, so they do not
 * share one configuration.
 */
package com.live.honey.util.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import app.gate.SwitchLevelGate

object UserApplier {

    /**
     * 适用于 专辑封面
     */
    @JvmStatic
    fun albumCover(): OptionsApplier {
        val options = Options
        // The key carries no radius, so every caller of this overload uses the same key and the
        // rectangle-placeholder setup.
        val optionsApplier = CachedApplier.applier("applier.user.albumCover")
        if (optionsApplier.isInitialized.not()) {
            optionsApplier.infraOptions
                .priority(Priority.HIGH)
                .apply(options.withMemoryCache())
                .apply(options.placeholderRectangleOptions())
            optionsApplier.applySizeMultiplierStrategy = true
        }
        // This is set outside the guard and rewrites the same value on later calls. The
        // configuration above therefore runs only while the applier is still uninitialized.
        optionsApplier.isInitialized = true
        return options.applyOptions(optionsApplier)
    }

    /**
     * 适用于 专辑封面
     */
    @JvmStatic
    fun albumCover(radius: Int): OptionsApplier {
        val options = Options
        val optionsApplier = CachedApplier.applier("applier.user.albumCover.radius", radius)
        if (optionsApplier.isInitialized.not()) {
            val isUseRadius = radius > 0 // 是否用自定义的圆角
            optionsApplier.infraOptions
                .priority(Priority.HIGH)
                .apply(options.withMemoryCache())
                .apply(
                    RequestOptions().placeholder(options.placeholder(radius))
                        .error(options.error(radius))
                )
            // Center crop is added before rounding, so the corners are cut on the cropped frame.
            // Radius 12 gives [centerCrop, roundedCorner(12)]; radius 0 or a negative radius gives
            // [centerCrop] only.
            val list = mutableListOf<BitmapTransformation>()
            list.add(Transformation.transformCenterCrop())
            if (isUseRadius) list.add(Transformation.transformRoundedCorner(radius))
            optionsApplier.targetTransformations = list
            optionsApplier.applySizeMultiplierStrategy = true
        }
        optionsApplier.isInitialized = true
        return options.applyOptions(optionsApplier)
    }

    /**
     * 适用于 专辑封面缩略图
     */
    @JvmStatic
    fun albumCoverThumbnail(radius: Int): OptionsApplier {
        val options = Options
        val optionsApplier = CachedApplier.applier("applier.user.albumCover.Thumbnail", radius)
        if (optionsApplier.isInitialized.not()) {
            // Decodes at the normal thumbnail size instead of the view's size. Both transforms are
            // added even when the radius is 0.
            optionsApplier.infraOptions
                .apply(
                    RequestOptions()
                        .placeholder(options.placeholder(radius))
                        .error(options.error(radius))
                )
                .override(options.thumbnailSizeNormal())
            optionsApplier.targetTransformations =
                listOf(Transformation.transformCenterCrop(), Transformation.transformRoundedCorner(radius))
            optionsApplier.applySizeMultiplierStrategy = true
        }
        optionsApplier.isInitialized = true
        return options.applyOptions(optionsApplier)
    }

    /**
     * 适用于 头像
     */
    @JvmStatic
    fun avatar(radius: Int, asBitmap: Boolean = false): OptionsApplier {
        val options = Options

        // The asBitmap suffix gives bitmap requests, which call asBitmapApplier during setup, a
        // separate key from the view-bound entry with the same radius.
        val optionsApplier = CachedApplier.applier("applier.user.avatar" + if (asBitmap) ".asBitmap" else "", radius)
        if (optionsApplier.isInitialized.not()) {
            val isUseRadius = radius > 0 // 是否用自定义的圆角
            // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
            optionsApplier.infraOptions
                .format(DecodeFormat.PREFER_RGB_565)
                .priority(Priority.HIGH)
                .apply(options.withMemoryCache())
                .apply(
                    if (isUseRadius) RequestOptions().placeholder(options.placeholder(radius))
                        .error(options.error(radius))
                    else options.placeholderAvatarOptions()
                )
            // Radius 8 gives rounded corners of 8 with a custom placeholder and error image.
            // Radius 0 falls back to a circle crop and the avatar placeholder options.
            optionsApplier.targetTransformations = if (isUseRadius) listOf(Transformation.transformRoundedCorner(radius))
            else listOf(Transformation.transformCircleCrop())
            optionsApplier.applySizeMultiplierStrategy = true
            optionsApplier.applyAnimationStrategy = true
            // Stored as the text "true" or "false" from the gate at first configuration. A later
            // change of the gate does not reach an applier that is already initialized.
            optionsApplier.pmKeepAnimationStrategy = SwitchLevelGate.isAvatarLevelEnabled().toString()

            if (asBitmap)
                optionsApplier.asBitmapApplier()
        }
        optionsApplier.isInitialized = true
        return options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun avatarFrame(asBitmap: Boolean = false): OptionsApplier {
        val options = Options
        val optionsApplier = CachedApplier.applier("applier.user.avatarFrame" + if (asBitmap) ".asBitmap" else "")
        if (optionsApplier.isInitialized.not()) {
            // ARGB_8888 keeps the alpha channel, so transparent areas of a frame survive decoding.
            optionsApplier.infraOptions
                .format(DecodeFormat.PREFER_ARGB_8888/*默认透明通道*/)
                .apply(options.withMemoryCache())
            optionsApplier.applySizeMultiplierStrategy = true

            if (asBitmap)
                optionsApplier.asBitmapApplier()
        }
        optionsApplier.isInitialized = true
        return options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun decorator(): OptionsApplier {
        val options = Options
        val optionsApplier = CachedApplier.applier("applier.user.decorator")
        if (optionsApplier.isInitialized.not()) {
            // Only the decode format and the size multiplier are set here. Unlike the avatar
            // setups, no memory cache or placeholder options are applied.
            optionsApplier.infraOptions.format(DecodeFormat.PREFER_ARGB_8888/*默认透明通道*/)
            optionsApplier.applySizeMultiplierStrategy = true
        }
        optionsApplier.isInitialized = true
        return options.applyOptions(optionsApplier)
    }

    @JvmStatic
    fun medalWall(): OptionsApplier {
        val options = Options
        val optionsApplier = CachedApplier.applier("applier.user.medalWall")
        if (optionsApplier.isInitialized.not()) {
            // Low priority lets other requests go first. Images decode at the normal thumbnail
            // size and use the rectangle placeholder.
            optionsApplier.infraOptions
                .priority(Priority.LOW)
                .apply(options.placeholderRectangleOptions())
                .override(options.thumbnailSizeNormal())
            optionsApplier.applySizeMultiplierStrategy = true
        }
        optionsApplier.isInitialized = true
        return options.applyOptions(optionsApplier)
    }
}
