/*
 * Picks one of two picker launchers per call and sends either result to the single resultCallback.
 * launch prefers the PhotoPicker path when the system supports it and both photoPicker and scope
 * exist. It falls back to the GetContent path when contentPicker and scope exist, and otherwise
 * reports null at once. The launching flag is set before dispatch and cleared inside each picker
 * callback or the fallback branch, so a second launch before a result arrives is logged and
 * dropped.
 */
package com.live.honey.widget.mediapicker

import android.content.Intent
import app.log.LoganLogger
import kotlinx.coroutines.CoroutineScope

/**
 * 媒体选择器统一启动器。自动根据系统版本选择最佳的选择器。
 *
 * 策略：
 *
 * 1. 支持 PhotoPicker 时 → 使用 PhotoPicker（[AppMediaLauncher]）。
 * 2. 否则 → 使用 [GetContentPickerLauncher]。
 * 3. 都不可用时 → 直接回调 null。
 */
class MediaPickerLauncher(
    private val photoPicker: AppMediaLauncher?,
    private val contentPicker: GetContentPickerLauncher?,
    private val scope: CoroutineScope?,
    private val resultCallback: (Intent?) -> Unit
) {

    /**
     * Cleared only by a picker callback or the fallback branch; until then every further launch
     * returns early.
     */
    private var launching = false

    /**
     * 使用最佳对应的选择器启动选择。
     *
     * @param config Picker 配置
     */
    fun launch(config: AppMediaPickerConfig) {
        if (launching) {
            LoganLogger.fatal("MediaPickerLauncher", "ignore launch: already launching")
            return
        }
        launching = true

        val strategy = when {
            MediaPickerSdkUtils.isPhotoPickerSupported() && photoPicker != null && scope != null -> {
                photoPicker.launch(config, scope) { intent, _ ->
                    launching = false
                    resultCallback(intent)
                }
                "photo_picker"
            }

            contentPicker != null && scope != null -> {
                contentPicker.launch(config, scope) { intent ->
                    launching = false
                    resultCallback(intent)
                }
                "get_content"
            }

            else -> {
                LoganLogger.fatal("MediaPickerLauncher", "context or scope unavailable, skip picker")
                // Cleared before the callback runs, so the callback itself may start a new launch.
                launching = false
                resultCallback(null)
                "none"
            }
        }

        LoganLogger.debug("MediaPickerLauncher", "launch: strategy=$strategy, config=$config")
    }
}
