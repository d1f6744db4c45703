/*
 * Loads moment feed images into an ImageView by pairing each feed style with its MomentApplier
 * options and handing both to the inherited show method.
 */
package com.live.honey.util.glide

import android.widget.ImageView

object MomentImageLoader : ImageLoader() {
    @JvmStatic
    fun feedList(model: Any?, view: ImageView?, extra: Any?) {
        show(model, view, extra, MomentApplier.feedList())
    }

    @JvmStatic
    fun feedThumbnail(model: Any?, view: ImageView?, extra: Any?) {
        show(model, view, extra, MomentApplier.feedThumbnail())
    }

    @JvmStatic
    fun feedWall(model: Any?, view: ImageView?, extra: Any?) {
        show(model, view, extra, MomentApplier.feedWall())
    }

    override fun name(): String = "ImageLoader.Moment"
}
