/*
 * Java-callable entry points that show activity images by pairing each scene with its
 * ActivityApplier option set. Each passes both to the inherited show, which validates the URL and
 * reports failures under the "ImageLoader.Activity" name.
 */
package com.live.honey.util.glide

import android.widget.ImageView

object ActivityImageLoader : ImageLoader() {

    @JvmStatic
    fun banner(context: Any?, imageView: ImageView?, imageUrl: Any?) =
        show(context, imageView, imageUrl, ActivityApplier.banner())

    @JvmStatic
    fun bannerHeader(context: Any?, imageView: ImageView?, imageUrl: Any?) =
        show(context, imageView, imageUrl, ActivityApplier.bannerHeader())

    @JvmStatic
    @JvmOverloads
    fun cover(context: Any?, imageView: ImageView?, imageUrl: Any?, corner: Int = 0) =
        show(context, imageView, imageUrl, ActivityApplier.cover(corner))

    @JvmStatic
    fun entrance(context: Any?, imageView: ImageView?, imageUrl: Any?) =
        show(context, imageView, imageUrl, ActivityApplier.entrance())

    override fun name() = "ImageLoader.Activity"
}
