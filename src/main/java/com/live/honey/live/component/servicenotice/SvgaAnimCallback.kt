package com.live.honey.live.component.servicenotice

import com.live.honey.util.glide.SvgaLoaderCallback
import java.lang.ref.WeakReference

/**
 * Callback of the full-screen animation of a service notice, named after the notice that plays
 * it; the notice is held weakly, so the callback does not keep it alive.
 */
class SvgaAnimCallback(helper: ServiceNoticeHelper?) : SvgaLoaderCallback() {
    private val helperRef = WeakReference(helper)

    override fun getScene(): String {
        return "service.notice.full." + (helperRef.get()?.hashCode() ?: 0)
    }
}
