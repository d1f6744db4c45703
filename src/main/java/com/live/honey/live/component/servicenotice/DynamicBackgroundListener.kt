package com.live.honey.live.component.servicenotice

import com.live.honey.util.glide.SvgaLoaderCallback

/**
 * Callback of the looping animated background of a service notice; it only reports the load.
 */
class DynamicBackgroundListener : SvgaLoaderCallback() {
    override fun getScene(): String {
        return "service.notice.background"
    }
}
