/*
 * Answers two platform questions for the system photo picker: how many images it may return, and
 * whether it exists on this device.
 */
package com.live.honey.widget.mediapicker

import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore

internal object MediaPickerSdkUtils {
    /**
     * 返回有效的多选数量限制。
     * 使用请求的容量（至少为 1），不超过系统选择器的最大限制（无法获取时按 9 计）。
     */
    fun getPickImagesLimit(defCount: Int): Int {
        val maxLimit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                MediaStore.getPickImagesMaxLimit()
            } catch (_: Throwable) {
                9
            }
        } else {
            9
        }
        // A request for 9 on a device whose cap is 100 gives 9. A request for 0 gives 1. Below API
        // 34 the cap is fixed at 9, so a request for 20 gives 9.
        return Math.min(maxLimit, defCount.coerceAtLeast(1))
    }

    /**
     * 检查设备是否支持 Android Photo Picker（PickVisualMedia）。
     * API 33+ 始终支持；API 30-32 需要 R 扩展版本 >= 2。
     */
    fun isPhotoPickerSupported(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return try {
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
            } catch (_: Throwable) {
                false
            }
        }
        return false
    }
}
