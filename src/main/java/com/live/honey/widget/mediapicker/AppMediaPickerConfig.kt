/*
 * Carries one picker request's settings from the caller to the launchers, which read
 * maxSelectCount and the filter checks. Its logged toString shows only the number of preselected
 * items.
 */
package com.live.honey.widget.mediapicker

import com.immomo.image.imagepicker.internal.entity.Item

/**
 * 媒体选择器配置：请求场景、选择数量、媒体过滤器及预选项等。
 */
data class AppMediaPickerConfig(
    val requestScene: String = "UnKnow",
    val requestCode: Int,
    val maxSelectCount: Int = 1,
    val needCrop: Boolean = false,
    val needCapture: Boolean = false,
    val from: String = "",
    val appMediaFilter: AppMediaFilter = AppMediaFilter.IMAGE_STATIC,
    val multiSelect: Boolean = false,
    val preSelectedItems: List<Item>? = null
) {
    /**
     * These flags compare against the presets by value. IMAGE_ALL or a custom filter makes both of
     * them false.
     */
    val isStaticOnly: Boolean get() = appMediaFilter == AppMediaFilter.IMAGE_STATIC
    val isGifOnly: Boolean get() = appMediaFilter == AppMediaFilter.IMAGE_GIF

    override fun toString(): String =
        "AppMediaPickerConfig(requestScene=$requestScene, requestCode=$requestCode, " +
            "maxSelectCount=$maxSelectCount, needCrop=$needCrop, needCapture=$needCapture, " +
            "from=$from, preSelectedItems=${preSelectedItems?.size ?: 0} items, " +
            "appMediaFilter=$appMediaFilter)"

    companion object {
    }
}
