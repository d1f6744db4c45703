/*
 * Loads web resources synchronously, either as a bitmap through asBitmapSafety or as a cached
 * file, each with the matching WebResourceApplier options.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import java.io.File

object WebResourceImageLoader : ImageLoader() {

    override fun name(): String {
        return "ImageLoader.WebResource"
    }

    @JvmStatic
    fun staticResourceAsBitmap(model: Any?,extra: Any?): Bitmap? {
        // Null unless the guarded block assigns a bitmap.
        var bitmap: Bitmap? = null
        asBitmapSafety {
            bitmap = asBitmap(model,extra, WebResourceApplier.staticResource(true))
        }
        return bitmap
    }

    @JvmStatic
    fun asCacheFile(model: Any?,extra: Any?): File? {
        return asFile(model, extra, WebResourceApplier.asCacheFile())
    }

    @JvmStatic
    fun preloadCacheFile(model: Any?,extra: Any?): File? {
        // Uses the preload file fetch with its own preload applier.
        return asFilePreload(model,extra, WebResourceApplier.preloadCacheFile())
    }
}
