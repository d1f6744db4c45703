/*
 * Shows a 315×375dp dialog with a 0.5 dim that sends the user to the app's notification settings
 * or closes. requestNotificationPermission throttles the prompt with a timestamp stored under
 * "KEY_NOTIFICATION". On API 33 and above it requests POST_NOTIFICATIONS through PermissionX and
 * shows this dialog only when PermissionX asks for an explanation or a trip to settings. On older
 * versions it shows the dialog directly.
 */
package com.live.honey.module.message

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DeviceUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.permissionx.guolindev.PermissionX
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import app.ui.binding.OpenNotificationBinding as DialogOpenNotificationBinding
import device.util.BaseDeviceUtils

class OpenNotificationDialog : ViewBindingFragment<DialogOpenNotificationBinding>(DialogOpenNotificationBinding::inflate),View.OnClickListener {
    override fun getDim() = 0.5f

    override fun getWidthAndHeight(): IntArray {
        val width = AndroidUtils.dpToPx(315)
        val height = AndroidUtils.dpToPx(375)
        return intArrayOf(width, height)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_open_notification
    }

    override fun onClick(v: View?) {
        // Taps are ignored once the dialog is no longer showing or attached, so a quick second tap
        // after dismiss does nothing.
        if (!isShowing || !isAdded){
            return
        }
        when(v?.id){
            R.id.openNotificationView -> {
                DeviceUtils.launchAppNotification(context)
                dismiss()
            }
            R.id.closeView -> {
                dismiss()
            }
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        mViewBinding.openNotificationView.setOnClickListener(this)
        mViewBinding.closeView.setOnClickListener(this)
    }

    companion object {

        private val notificationPermissions = arrayListOf(Manifest.permission.POST_NOTIFICATIONS)

        fun createDialog(): OpenNotificationDialog {
            return OpenNotificationDialog()
        }

        /**
         * 检查并请求通知权限，三天内只检查一次
         */
        fun requestNotificationPermission(activity: FragmentActivity?){
            if (activity == null || !ActivityUtils.isActivityAlive(activity)){
                return
            }
            val time = SpUtils.getInstance().getLong("KEY_NOTIFICATION")
            val currentTime = System.currentTimeMillis()
            // 3*24*1000*60*60 = 259,200,000 ms, three days. A stored value of 0 or less means
            // never asked. abs also lets a clock moved back by more than three days pass.
            if (time <= 0L || Math.abs(currentTime - time) > (3 * 24 * 1000 * 60 * 60)) {
                // The timestamp is saved before the request, so a denied or dismissed prompt still
                // waits the full three days.
                SpUtils.getInstance().put("KEY_NOTIFICATION", currentTime)
                if (BaseDeviceUtils.getSDKVersion() >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionX.init(activity)
                        .permissions(notificationPermissions)
                        .onExplainRequestReason { _, _ -> createDialog().show(activity) }
                        .onForwardToSettings { _, _ -> createDialog().show(activity) }
                        .request { allGranted, grantedList, deniedList -> }
                } else {
                    createDialog().show(activity)
                }
            }
        }
    }
}
