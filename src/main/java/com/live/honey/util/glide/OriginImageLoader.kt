/*
 * Static entry points that pair a target with an OriginApplier configuration and hand it to the
 * inherited show or asBitmap.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import android.widget.ImageView

object OriginImageLoader : ImageLoader() {

    override fun name() = "ImageLoader.Origin"

    @JvmStatic
    fun origin(host: Any?, imageView: ImageView?, target: Any?) {
        show(host, imageView, target, OriginApplier.origin())
    }

    @JvmStatic
    fun origin(host: Any?, imageView: ImageView?, target: Any?, corner: Int) {
        show(host, imageView, target, OriginApplier.origin(corner))
    }

    @JvmStatic
    fun originAsBitmap(host: Any?, target: Any?): Bitmap? {
        // Stays null when the asBitmapSafety block does not assign it, so callers must handle a
        // null bitmap.
        var bitmap: Bitmap? = null
        asBitmapSafety {
            bitmap = asBitmap(host, target, OriginApplier.originAsBitmap())
        }
        return bitmap
    }

    @JvmStatic
    fun originWithHolder(host: Any?, imageView: ImageView?, target: Any?) {
        show(host, imageView, target, OriginApplier.originWithHolder())
    }

    @JvmStatic
    fun originAsBitmap(host: Any?, target: Any?, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        asBitmapSafety {
            // Corner 0 means no rounding; the size override applies only when width and height are
            // both positive.
            bitmap = asBitmap(host, target, OriginApplier.originAsBitmap(0, width, height))
        }
        return bitmap
    }
}
