/*
 * Shows a non-cancelable location prompt, 295 dp wide with a 0.6 dim, whose title, subtitle and
 * button text come from locationData. Confirm takes one of two paths: when onConfirm is set it
 * runs that callback and closes; otherwise it asks the top FragmentActivity for location
 * permissions and sends permanently denied requests to the app's settings page. Only when every
 * requested permission is granted does it start location and report it as enabled.
 */
package com.live.honey.module.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.live.honey.bean.im.alert.GetLocationData
import com.live.honey.module.main.LocationRepository
import com.live.honey.module.main.MainTracker
import com.live.honey.util.PermissionHelper
import com.live.honey.util.dpToPx
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.ui.binding.LocationDialogBinding as LayoutDialogLocationBinding
import permission.PermissionHelper as PermissionRequester

class LocationPermissionDialog : ViewBindingFragment<LayoutDialogLocationBinding>(
    LayoutDialogLocationBinding::inflate
), View.OnClickListener {

    /**
     * Both are requested in one call, so allGranted is true only when fine and coarse are each
     * granted.
     */
    private val permissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * When set, this replaces the permission request on confirm; it is cleared in onDestroyView.
     */
    var onConfirm: (() -> Unit)? = null

    /**
     * Read once in initData, so set it before the view is created; a null value leaves all three
     * texts empty.
     */
    var locationData: GetLocationData? = null

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.closeIv.setOnClickListener(this)
        mViewBinding.confirmTv.setOnClickListener(this)
        initData()
    }

    private fun initData() {
        mViewBinding.titleTv.text = locationData?.title
        mViewBinding.descTv.text = locationData?.subTitle
        mViewBinding.confirmTv.text = locationData?.buttonText
    }

    override fun layoutId() = R.layout.layout_dialog_location

    override fun getCancelable() = false

    override fun getWidthAndHeight(): IntArray =
        intArrayOf(295.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getDim() = 0.6f

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv -> dismiss()
            R.id.confirm_tv -> {
                // 自定义回调
                onConfirm?.let {
                    it.invoke()
                    dismiss()
                    return@onClick
                }
                // The safe cast gives null for a top activity that is not a FragmentActivity; then
                // no request is made and the dialog stays open.
                val topActivity = ActivityUtils.getTopActivity() as? FragmentActivity
                if (topActivity != null && ActivityUtils.isActivityAlive(topActivity)) {
                    PermissionRequester.init(topActivity)
                        .permissions(permissions)
                        .onForwardToSettings { scope, deniedList ->
                            PermissionHelper.openAppDetailsSettings()
                        }
                        .request { allGranted, grantedList, deniedList ->
                            // 系统权限结果回调
                            if (allGranted) {
                                //申请地理位置权限结果上报
                                LocationRepository.initLocation()
                                MainTracker.reportLocationEnabled(true)
                            }
                        }
                    // Dismisses as soon as the request starts; the result callback runs later,
                    // after the dialog is gone.
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onConfirm = null
    }
}
