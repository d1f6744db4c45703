// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.setting

import android.content.ComponentCallbacks2
import android.util.LruCache
import com.tortaria.svgaplayer.SVGAVideoEntity

/** Memory cache of loaded animations, keyed by url; it gives memory back on the system's request. */
class SVGAEntityCacheLoader private constructor() {

    private val cache = LruCache<String, SVGAVideoEntity>(32)

    fun put(url: String, entity: SVGAVideoEntity) {
        cache.put(url, entity)
    }

    fun getEntity(url: String): SVGAVideoEntity? = cache.get(url)

    fun clearMemory() {
        cache.evictAll()
    }

    fun onLowMemory() {
        clearMemory()
    }

    fun onTrimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            clearMemory()
        } else {
            cache.trimToSize(cache.size() / 2)
        }
    }

    companion object {
        private val instance by lazy { SVGAEntityCacheLoader() }

        @JvmStatic
        fun get(): SVGAEntityCacheLoader = instance
    }
}
