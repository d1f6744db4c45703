package com.live.honey.util.glide

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Scenes for resources that web pages and configs name: kept as source data on disk, so a later
 * load in any size reuses the download.
 */
object WebResourceApplier {

    @JvmStatic
    fun staticResource(asBitmap: Boolean): OptionsApplier {
        val applier = CachedApplier.applier("applier.web.staticResource" + if (asBitmap) ".asBitmap" else "")
        if (!applier.isInitialized) {
            applier.infraOptions.format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
            if (asBitmap) applier.asBitmapApplier()
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }

    @JvmStatic
    fun asCacheFile(): OptionsApplier = cacheFile("applier.web.asCacheFile")

    @JvmStatic
    fun preloadCacheFile(): OptionsApplier = cacheFile("applier.web.preloadCacheFile")

    private fun cacheFile(scene: String): OptionsApplier {
        val applier = CachedApplier.applier(scene)
        if (!applier.isInitialized) {
            applier.infraOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
        }
        applier.isInitialized = true
        return Options.applyOptions(applier)
    }
}
