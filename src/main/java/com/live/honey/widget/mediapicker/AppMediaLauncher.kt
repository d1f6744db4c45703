/*
 * Opens the system photo picker through launchers registered up front, one for each capacity in
 * requestCodes, and turns the picked URIs into a result Intent. launch stores a one-shot callback
 * and a start time, then picks a launcher by maxSelectCount. The contract result passes through
 * onSingleUriResult or onMultipleUrisResult into handleUris. An empty result reports null at once;
 * otherwise PickerOptions is set and MediaPickerHelper.validateAndDeliver runs in the given scope.
 * Registration happens in init, so the object must be built while the caller still accepts result
 * registrations.
 */
package com.live.honey.widget.mediapicker

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.SystemClock
import android.util.SparseArray
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log.LoganLogger
import mime.MimeType
import app.picker.PickerOptions

/**
 * 使用 PickVisualMedia 契约的选择器启动器。
 * 支持单选和多选。
 *
 * 按可选数量（1、3、9）预先注册对应容量的契约，
 * 启动时按 maxSelectCount 选取，没有对应契约时使用 9。
 */
class AppMediaLauncher(
    private val context: Context,
    private val caller: ActivityResultCaller
) {
    companion object {
        /**
         * Only these capacities get a launcher: 1 uses the single-item contract, and 3 and 9 use
         * the multiple-item contract capped by getPickImagesLimit.
         */
        val requestCodes = listOf(1, 3, 9)
    }

    /**
     * Keyed by capacity. A maxSelectCount outside requestCodes, such as 5, has no entry here.
     */
    private val launchers = SparseArray<ActivityResultLauncher<PickVisualMediaRequest>>()

    init {
        for (requestCode in requestCodes) {
            // PickMultipleVisualMedia also takes a PickVisualMediaRequest as input, so the cast
            // only hides the differing output types and both launchers accept the same request.
            @Suppress("UNCHECKED_CAST") val adapter = if (1 == requestCode) {
                caller.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
                    onSingleUriResult(uri)
                }
            } else {
                caller.registerForActivityResult(
                    ActivityResultContracts.PickMultipleVisualMedia(MediaPickerSdkUtils.getPickImagesLimit(requestCode))
                ) { uris: List<Uri> ->
                    onMultipleUrisResult(uris)
                }
            } as ActivityResultLauncher<PickVisualMediaRequest>
            launchers.put(requestCode, adapter)
        }
    }

    /**
     * Set by launch and cleared after each result, so a result with no pending launch is dropped,
     * and a second launch replaces the first handler.
     */
    private var resultCallback: ((List<Uri>) -> Unit)? = null
    /**
     * Measured on the monotonic elapsedRealtime clock, so wall-clock changes do not distort the
     * reported picker duration.
     */
    private var lastLaunchTime: Long = 0L

    private fun onSingleUriResult(uri: Uri?) {
        // A cancelled single pick returns null, and it becomes an empty list so handleUris sees
        // one shape for both contracts.
        val uris = if (uri != null) listOf(uri) else emptyList()
        resultCallback?.invoke(uris)
        resultCallback = null
    }

    private fun onMultipleUrisResult(uris: List<Uri>) {
        resultCallback?.invoke(uris)
        resultCallback = null
    }

    fun launch(
        config: AppMediaPickerConfig,
        scope: CoroutineScope,
        resultCallback: (Intent?, Long) -> Unit
    ) {
        lastLaunchTime = SystemClock.elapsedRealtime()
        this.resultCallback = { uris ->
            handleUris(config, resultCallback, scope, uris)
        }
        // Only IMAGE_GIF narrows the request to image/gif; IMAGE_ALL and IMAGE_STATIC both ask for
        // any image. The launcher is then chosen by count: 3 uses the three-capacity launcher, and
        // 2 falls back to key 9.
        val request = if (config.isGifOnly) {
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType("image/gif"))
        } else {
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        }
        (launchers[config.maxSelectCount] ?: launchers[9]).launch(request)
    }

    private fun handleUris(
        config: AppMediaPickerConfig,
        intentCallback: (Intent?, Long) -> Unit,
        scope: CoroutineScope,
        uris: List<Uri>
    ) {
        // If launch ran at 10000 ms and the result arrives at 12500 ms, elapsedMs is 2500.
        val elapsedMs = SystemClock.elapsedRealtime() - lastLaunchTime
        LoganLogger.debug(
            "AppMediaLauncher",
            "picker callback: urisCount=${uris.size}, elapsedMs=$elapsedMs, scene=${config.requestScene}"
        )
        // A cancel or empty pick reports null without validation and leaves PickerOptions
        // untouched.
        if (uris.isEmpty()) {
            LoganLogger.debug("AppMediaLauncher", "result_outcome=empty_uris")
            intentCallback(null, elapsedMs)
            return
        }
        // The shared PickerOptions singleton is set on the calling thread before the coroutine
        // starts validation.
        configurePicker(config)
        scope.launch {
            MediaPickerHelper.validateAndDeliver(context, uris, config) { intent ->
                LoganLogger.debug(
                    "AppMediaLauncher",
                    "result_outcome=${if (intent != null) "success_intent" else "null_intent"}"
                )
                intentCallback(intent, elapsedMs)
            }
        }
    }

    private fun configurePicker(config: AppMediaPickerConfig) {
        val options = PickerOptions.getInstance()
        options.mimeTypes = MimeType.ofImage()
        options.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        options.dirty = true
        // Equality is structural, so any filter equal in type, byte limit and MIME list to
        // IMAGE_GIF counts as GIF here.
        options.selectedMimeTypes = if (config.appMediaFilter == AppMediaFilter.IMAGE_GIF) {
            MimeType.ofGif()
        } else {
            MimeType.ofImage()
        }
    }
}
