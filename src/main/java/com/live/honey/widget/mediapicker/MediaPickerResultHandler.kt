package com.live.honey.widget.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

/**
 * Follow-up of a picker result in the chats. A follow-up screen started through the launch
 * callback answers under REQUEST_CODE with the photo path ("extra_result_edit_photo" or
 * "result_photo_path"), which handleActivityResult hands on. The photo editor that such a
 * follow-up would open is not part of this app, so no result is taken over: the chat sends the
 * picked path itself.
 */
object MediaPickerResultHandler {

    const val REQUEST_CODE = 0x5E1

    /** True when the result was taken over (a follow-up screen was started through launch). */
    @JvmStatic
    fun handlePickerResult(context: Context, data: Intent?, launch: (Intent, Int) -> Unit): Boolean = false

    @JvmStatic
    fun interceptResult(context: Context, data: Intent?, launch: (Intent, Int) -> Unit): Boolean =
        handlePickerResult(context, data, launch)

    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onPath: (String) -> Unit) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val path = data.getStringExtra("extra_result_edit_photo")?.takeIf { !TextUtils.isEmpty(it) }
            ?: data.getStringExtra("result_photo_path")
        if (!TextUtils.isEmpty(path)) onPath(path!!)
    }
}
