package com.live.honey.live.utils

import android.view.View

/**
 * Keeps inflated room views by key, so a view built for one room mode is reused when the room
 * switches back to it. A view is held until it is removed; getView gives null for an unknown key.
 */
object RoomViewCacheUtils {
    private val mViews = HashMap<String, View>()

    fun getView(key: String?): View? {
        return if (key == null) null else mViews[key]
    }

    fun putView(key: String?, view: View?) {
        if (key == null || view == null) return
        mViews[key] = view
    }

    fun removeView(key: String?) {
        if (key == null) return
        mViews.remove(key)
    }
}
