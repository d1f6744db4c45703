/*
 * Java-callable shortcuts that load gift and effect images through the inherited show, each with
 * its cached EffectApplier option set and the "ImageLoader.Effect" tag for logs and reports.
 */
package com.live.honey.util.glide

import android.widget.ImageView

object EffectImageLoader : ImageLoader() {

    @JvmStatic
    fun giftPanel(context: Any?, imageView: ImageView?, imageUrl: Any?) =
        show(context, imageView, imageUrl, EffectApplier.giftPanel())

    @JvmStatic
    fun giftWall(context: Any?, imageView: ImageView?, imageUrl: Any?) =
        show(context, imageView, imageUrl, EffectApplier.giftWall())

    fun effectWall(context: Any?, imageView: ImageView?, imageUrl: Any?) =
        show(context, imageView, imageUrl, EffectApplier.effectWall())

    override fun name() = "ImageLoader.Effect"
}
