// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.setting

import android.content.Context
import com.tortaria.svgaplayer.adapter.SVGAGotoAdapter
import com.tortaria.svgaplayer.adapter.SVGAImgLoadAdapter
import com.tortaria.svgaplayer.adapter.SVGAQualityAdapter
import com.tortaria.svgaplayer.adapter.SVGAResLoadAdapter
import com.tortaria.svgaplayer.adapter.SVGAThreadAdapter

/** Holds the adapters and switches the app hands to the player at start-up. */
object SVGAAdapterContainer {
    @JvmStatic var applicationContext: Context? = null; private set
    @JvmStatic var imgLoadAdapter: SVGAImgLoadAdapter? = null; private set
    @JvmStatic var resLoadAdapter: SVGAResLoadAdapter? = null; private set
    @JvmStatic var threadAdapter: SVGAThreadAdapter? = null; private set
    @JvmStatic var gotoAdapter: SVGAGotoAdapter? = null; private set
    @JvmStatic var qualityAdapter: SVGAQualityAdapter? = null; private set
    @JvmStatic var maxSize: Int = 0; private set
    @JvmStatic var tagShow: Boolean = false; private set

    /** While false, views start no new resource loads (set while a list scrolls fast). */
    @JvmStatic @Volatile var requestAllow: Boolean = true; private set

    @JvmStatic fun setApplicationContext(context: Context) = apply { applicationContext = context.applicationContext }
    @JvmStatic fun setSVGAImgLoadAdapter(adapter: SVGAImgLoadAdapter) = apply { imgLoadAdapter = adapter }
    @JvmStatic fun setSVGAResLoadAdapter(adapter: SVGAResLoadAdapter) = apply { resLoadAdapter = adapter }
    @JvmStatic fun setSVGAThreadAdapter(adapter: SVGAThreadAdapter) = apply { threadAdapter = adapter }
    @JvmStatic fun setSVGAGotoAdapter(adapter: SVGAGotoAdapter) = apply { gotoAdapter = adapter }
    @JvmStatic fun setSVGAQualityAdapter(adapter: SVGAQualityAdapter) = apply { qualityAdapter = adapter }
    @JvmStatic fun setSVGAMaxSize(size: Int) = apply { maxSize = size }
    @JvmStatic fun setSVGATagShow(show: Boolean) = apply { tagShow = show }
    @JvmStatic fun setSVGARequestAllow(allow: Boolean) = apply { requestAllow = allow }
}
