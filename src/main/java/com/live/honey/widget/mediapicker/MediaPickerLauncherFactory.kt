/*
 * Assembles a MediaPickerLauncher from an ActivityResultCaller such as an Activity or Fragment.
 * The context comes from the caller itself or from the fragment, and the coroutine scope comes
 * from its lifecycleScope. Both pickers are built only when a context was found. With no context
 * or no scope, the launcher answers every launch with null.
 */
package com.live.honey.widget.mediapicker

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultCaller

/**
 * 创建 MediaPickerLauncher 的工厂。
 */
object MediaPickerLauncherFactory {

    /**
     * 通过指定的 host（Activity 或 Fragment）创建选择器启动器。
     *
     * @param caller        选择调用方（Activity 或 Fragment）
     * @param resultCallback 选择完成后回调的 Intent（可能为 null）
     */
    @JvmStatic
    fun createLauncher(
        caller: ActivityResultCaller,
        resultCallback: (Intent?) -> Unit
    ): MediaPickerLauncher {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        val context = when (caller) {
            is Context -> caller
            is Fragment -> caller.requireContext()
            else -> null
        }
        // Null when the caller is not a LifecycleOwner, which rules out both picker paths.
        val lifecycleScope =
            (caller as? LifecycleOwner)?.let { lifecycleOwner ->
                lifecycleOwner.lifecycleScope
            }

        val photoPicker = context?.let { ctx ->
            AppMediaLauncher(ctx, caller)
        }
        val contentPicker = context?.let { ctx ->
            GetContentPickerLauncher(ctx, caller)
        }

        return MediaPickerLauncher(
            photoPicker = photoPicker,
            contentPicker = contentPicker,
            scope = lifecycleScope,
            resultCallback = resultCallback
        )
    }
}
