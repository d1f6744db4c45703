/*
 * Provides thumbnail loading in three fixed sizes plus a custom one. Each entry point asks
 * ThumbnailApplier for the options that match its size, passing the caller's placeholder. It then
 * hands the model, view, extra and that applier to the inherited show.
 */
package com.live.honey.util.glide

import android.widget.ImageView

object ThumbnailImageLoader : ImageLoader() {

    override fun name(): String {
        return "ImageLoader.Thumbnail"
    }

    @JvmStatic
    fun thumbnailLarge(model: Any?, view: ImageView?, extra: Any?, placeholder: Int = 0) {
        val applier = ThumbnailApplier.thumbnailLarge(placeholder)
        show(model, view, extra, applier)
    }

    @JvmStatic
    fun thumbnailNormal(model: Any?, view: ImageView?, extra: Any?, placeholder: Int = 0) {
        val applier = ThumbnailApplier.thumbnailNormal(placeholder)
        show(model, view, extra, applier)
    }

    @JvmStatic
    fun thumbnailSmall(model: Any?, view: ImageView?, extra: Any?, placeholder: Int = 0) {
        val applier = ThumbnailApplier.thumbnailSmall(placeholder)
        show(model, view, extra, applier)
    }

    /**
     * Placeholder has a default but comes before required parameters, so Kotlin callers who skip
     * it must name thumbnailSize and radius. Java callers pass all six, since no overloads are
     * generated.
     */
    @JvmStatic
    fun thumbnail(
        model: Any?,
        view: ImageView?,
        extra: Any?,
        placeholder: Int = 0,
        thumbnailSize: Int,
        radius: Int,
    ) {
        val applier = ThumbnailApplier.thumbnail(placeholder, thumbnailSize, radius)
        show(model, view, extra, applier)
    }

}
