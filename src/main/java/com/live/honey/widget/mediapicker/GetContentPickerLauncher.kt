/*
 * Runs the same launch-to-Intent flow through the document-based content picker. launch stores a
 * one-shot callback and opens the single or multiple contents launcher by maxSelectCount, and the
 * returned URIs go to handleUris. An empty result reports null at once; otherwise the shared
 * PickerOptions are set and MediaPickerHelper.validateAndDeliver runs in the given scope. Both
 * launchers are registered in field initializers, so the object must be created while the caller
 * still accepts registrations.
 */
package com.live.honey.widget.mediapicker

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mime.MimeType
import app.picker.PickerOptions

/**
 * 使用 GetContent（文档选择器）API 的选择器启动器。
 * 单选使用 GetContent 契约，多选使用 GetMultipleContents。
 */
class GetContentPickerLauncher(private val context: Context, private val caller: ActivityResultCaller) {
    /**
     * Cleared after each result, so only the most recent launch receives URIs, and a new launch
     * overwrites any pending handler.
     */
    private var callback: ((List<Uri>) -> Unit)? = null
    private val singleLauncher = caller.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val uris = if (uri != null) listOf(uri) else emptyList()
        // A null URI from a cancelled single pick becomes an empty list, which handleUris reports
        // as null.
        onSingleUriResult(uris)
    }
    private val multiLauncher = caller.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        onMultipleUrisResult(it)
    }

    private fun onSingleUriResult(uris: List<Uri>) {
        callback?.invoke(uris)
        callback = null
    }

    private fun onMultipleUrisResult(uris: List<Uri>) {
        callback?.invoke(uris)
        callback = null
    }

    fun launch(
        config: AppMediaPickerConfig,
        scope: CoroutineScope,
        resultCallback: (Intent?) -> Unit
    ) {
        callback = {
            handleUris(resultCallback, config, scope, it)
        }
        val type = if (config.isGifOnly) "image/gif" else "image/*"
        // Only a count of exactly 1 uses the single launcher. Any other value, such as 0 or 3,
        // opens the multiple picker, which takes no count limit here.
        if (config.maxSelectCount == 1) {
            singleLauncher.launch(type)
        } else {
            multiLauncher.launch(type)
        }
    }

    private fun handleUris(
        callback: (Intent?) -> Unit,
        config: AppMediaPickerConfig,
        scope: CoroutineScope,
        uris: List<Uri>
    ) {
        if (uris.isEmpty()) {
            callback(null)
            return
        }
        configurePicker(config)
        // Unlike AppMediaLauncher, this path measures no elapsed time and hands the caller's
        // callback on unchanged.
        scope.launch { MediaPickerHelper.validateAndDeliver(context, uris, config, callback) }
    }

    private fun configurePicker(config: AppMediaPickerConfig) {
        val options = PickerOptions.getInstance()
        options.mimeTypes = MimeType.ofImage()
        options.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        options.dirty = true
        options.selectedMimeTypes = if (config.appMediaFilter == AppMediaFilter.IMAGE_GIF) {
            MimeType.ofGif()
        } else {
            MimeType.ofImage()
        }
    }

}
