/*
 * Saves an image at the given path to the public gallery through ImgLoadUtil.saveImage. Blank
 * paths do nothing, and where PhotoPicker is supported the save runs at once. Otherwise
 * WRITE_EXTERNAL_STORAGE is requested first, and the forward-to-settings case opens the app
 * details screen. The save then runs only when all requested permissions are granted.
 */
package com.live.honey.widget.mediapicker

import androidx.fragment.app.FragmentActivity
import com.live.honey.util.PermissionHelper
import com.live.honey.util.glide.ImgLoadUtil
import permission.PermissionHelper as PermissionRequester

/**
 * 媒体保存辅助类。将图片保存到公共相册，统一处理权限和版本兼容。
 */
object MediaSaveHelper {

    /**
     * 保存图片到公共相册（自动处理权限）。支持 PhotoPicker 时不需要权限。
     *
     * @param activity  需要权限时使用的 Activity
     * @param path      图片路径。必须不为 null/空才会执行保存。
     * @param onDenied  权限被拒绝时的回调（可选）
     */
    @JvmStatic
    fun saveImageWithPermission(
        activity: FragmentActivity,
        path: String?,
        onDenied: (() -> Unit)? = null
    ) {
        if (path.isNullOrBlank()) return

        // 支持 PhotoPicker 时不需要权限
        if (MediaPickerSdkUtils.isPhotoPickerSupported()) {
            ImgLoadUtil.saveImage(path)
            return
        }

        // 旧设备需要 WRITE_EXTERNAL_STORAGE 权限
        PermissionRequester.from(activity)
            .permissions(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .onForwardToSettings {_,_ ->
                PermissionHelper.openAppDetailsSettings()
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    ImgLoadUtil.saveImage(path)
                } else {
                    // onDenied is reached only on the permission path, never for blank paths or
                    // devices where PhotoPicker is supported.
                    onDenied?.invoke()
                }
            }
    }
}
