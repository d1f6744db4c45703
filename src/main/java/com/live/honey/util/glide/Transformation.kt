package com.live.honey.util.glide

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * The bitmap transformations the appliers list in targetTransformations.
 */
object Transformation {

    @JvmStatic
    fun transformCenterCrop(): BitmapTransformation = CenterCrop()

    @JvmStatic
    fun transformCircleCrop(): BitmapTransformation = CircleCrop()

    /** radius in px; Glide needs at least 1. */
    @JvmStatic
    fun transformRoundedCorner(radius: Int): BitmapTransformation = RoundedCorners(radius.coerceAtLeast(1))
}
