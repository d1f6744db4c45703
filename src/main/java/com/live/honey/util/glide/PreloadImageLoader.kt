/*
 * Preloads every URL from ImageUrls.getUrls() with one cached applier, wrapped in preloadSafety.
 */
package com.live.honey.util.glide

import app.config5.ImageUrls

object PreloadImageLoader : ImageLoader() {

    override fun name() = "ImageLoader.Preload"

    fun preloadInitial() {
        preloadSafety {
            preload(ImageUrls.getUrls(), CachedApplier.applier("applier.preload.initial"))
        }
    }
}
