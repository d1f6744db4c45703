/*
 * Exposes user-image loading both into views and as synchronous bitmaps. Each method takes the
 * matching UserApplier configuration. View methods pass it to the inherited show. Bitmap methods
 * run asBitmap inside asBitmapSafety and return the captured Bitmap.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import android.widget.ImageView

object UserImageLoader : ImageLoader() {

    override fun name(): String {
        return "ImageLoader.User"
    }

    /**
     * 适用于 专辑封面
     */
    @JvmStatic
    fun albumCover(model: Any?, view: ImageView?,extra: Any? ,radius: Int) {
        val applier = UserApplier.albumCover(radius)
        show(model, view,extra, applier)
    }

    /**
     * 适用于 专辑封面缩略图
     */
    @JvmStatic
    fun albumCoverThumbnail(model: Any?, view: ImageView?,extra: Any? ,radius: Int) {
        val applier = UserApplier.albumCoverThumbnail(radius)
        show(model, view,extra, applier)
    }

    /**
     * 适用于 头像
     */
    @JvmStatic
    @JvmOverloads
    fun avatar(model: Any?, view: ImageView?,extra: Any?, radius: Int = 0) {
        // Radius 0 is the default, and the only form Java gets when omitting it; it leads to a
        // circle crop. A positive radius gives rounded corners instead.
        val applier = UserApplier.avatar(radius)
        show(model, view,extra, applier)
    }

    /**
     * 适用于 头像 to bitmap
     */
    @JvmStatic
    fun avatarAsBitmap(model: Any?,extra: Any?): Bitmap? {
        // Stays null unless the block inside asBitmapSafety assigns a result.
        var bitmap: Bitmap? = null
        asBitmapSafety {
            // Uses radius 0 and the asBitmap variant, so the returned bitmap is circle-cropped.
            bitmap = asBitmap(model,extra, UserApplier.avatar(0, true))
        }
        return bitmap
    }

    /**
     * 适用于 头像框
     */
    @JvmStatic
    fun avatarBorder(model: Any?, view: ImageView?,extra: Any?) {
        val applier = UserApplier.avatarFrame()
        show(model, view,extra, applier)
    }

    /**
     * 适用于 头像框 to bitmap
     */
    @JvmStatic
    fun avatarBorderAsBitmap(model: Any?,extra: Any?): Bitmap? {
        var bitmap: Bitmap? = null
        asBitmapSafety {
            bitmap = asBitmap(model,extra, UserApplier.avatarFrame(true))
        }
        return bitmap
    }

    /**
     * 适用于 头像装饰
     */
    fun decorator(model: Any?, view: ImageView?,extra: Any?) {
        // This method and medalWall lack @JvmStatic, so Java reaches them through INSTANCE.
        val applier = UserApplier.decorator()
        show(model, view,extra, applier)
    }

    /**
     * 勋章墙
     */
    fun medalWall(model: Any?, view: ImageView?,extra: Any?) {
        val applier = UserApplier.medalWall()
        show(model, view,extra, applier)
    }

    @JvmStatic
    fun albumCover(model: Any?, view: ImageView?,extra: Any?) {
        val applier = UserApplier.albumCover()
        show(model, view,extra, applier)
    }

}
