/*
 * Renders either the pre-verification guide (state 1) or the result page (state 2), using values
 * read from its arguments. The primary button asks for camera permission in the guide and after a
 * failure, then fires the confirm callback the activity supplied. After a success it leaves the
 * flow. Analytics events are sent for shows, closes and permission outcomes. File-level helpers at
 * the bottom wrap the permission request.
 */
package com.live.honey.module.genderverification

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import callback.ConfirmCallback
import com.live.honey.base.ktx.BaseLazyFragment
import app.ui.binding.GenderVerificationProcessFragmentBinding as FragmentGenderVerificationProcessBinding
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.main.MainActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PermissionHelper
import com.live.honey.view.ClickListener
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import permission.PermissionHelper as Permissions
import com.permissionx.guolindev.request.ForwardScope

class GenderVerificationProcessFragment : BaseLazyFragment<FragmentGenderVerificationProcessBinding>(
    FragmentGenderVerificationProcessBinding::inflate
), View.OnClickListener {

    // 1: 认证前引导页, 2: 认证结果页
    private var state = 0

    private var verificationSuccess = false

    private var resultMessage: String? = null

    private var scene: String = "personalAnchor"

    /**
     * Set by the hosting activity, and set back to null by its listeners after the first confirm,
     * so later confirms are no-ops.
     */
    private var confirmCallback: ConfirmCallback? = null

    companion object {

        /**
         * A null scene makes initOnCreateView fall back to "personalAnchor". The empty-string
         * default is stored as is and does not fall back.
         */
        fun newInstance(
            state: Int,
            success: Boolean,
            resultMessage: String? = null,
            scene: String? = ""
        ): GenderVerificationProcessFragment {
            val fragment = GenderVerificationProcessFragment()
            val args = Bundle()
            args.putInt("state", state)
            args.putString("scene", scene)
            args.putBoolean("result", success)
            args.putString("result_message", resultMessage)
            fragment.arguments = args
            return fragment
        }
    }

    fun setConfirmCallback(callback: ConfirmCallback?) {
        confirmCallback = callback
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Bundle.getInt yields 0 when "state" is absent, and loadData then configures neither
        // layout.
        state = arguments?.getInt("state") ?: 0
        verificationSuccess = arguments?.getBoolean("result") ?: false
        resultMessage = arguments?.getString("result_message")
        scene = this.arguments?.getString("scene") ?: "personalAnchor"

        mBinding.tryAgainLaterTv.setOnClickListener(this)
        mBinding.nextBtn.setOnClickListener(object : ClickListener() {
            override fun OnClick(v: View?) {
                handlePrimaryAction()
            }
        })
    }

    /**
     * Views are set up per state. State 1 hides the result image and description. State 2 shows
     * the image and disables the navigation icon.
     */
    override fun loadData() {
        when (state) {
            1 -> {
                enableToolBarNavigationIcon(true)
                mBinding.descTv.visibility = View.GONE
                mBinding.titleTv.text = AndroidUtils.getString(R.string.text_start_verification_title)
                mBinding.nextBtn.text = AndroidUtils.getString(R.string.text_start)
                mBinding.verificationResultIv.visibility = View.GONE
                GuildReporter.reportAction("show_verification_previous", entranceType = scene)
            }

            2 -> {
                enableToolBarNavigationIcon(false)
                mBinding.verificationResultIv.visibility = View.VISIBLE
                if (verificationSuccess) {
                    mBinding.titleTv.text = AndroidUtils.getString(R.string.text_end_verification_succ_title)
                    // On success the description appears only when the server message is
                    // non-empty. On failure a fixed description is always shown.
                    if (!TextUtils.isEmpty(resultMessage)) {
                        mBinding.descTv.visibility = View.VISIBLE
                        mBinding.descTv.text = resultMessage
                    } else {
                        mBinding.descTv.visibility = View.GONE
                    }

                    mBinding.nextBtn.text = AndroidUtils.getString(R.string.text_lang_ok)
                    mBinding.verificationResultIv.setImageResource(R.drawable.icon_gender_verification_success)
                    mBinding.tryAgainLaterTv.visibility = View.GONE
                } else {
                    mBinding.titleTv.text = AndroidUtils.getString(R.string.text_end_verification_fail_title)
                    mBinding.descTv.text = AndroidUtils.getString(R.string.text_end_verification_fail_desc)
                    mBinding.nextBtn.text = AndroidUtils.getString(R.string.text_end_verification_fail_btn)
                    mBinding.verificationResultIv.setImageResource(R.drawable.icon_gender_verification_fail)
                    mBinding.tryAgainLaterTv.visibility = View.VISIBLE
                    mBinding.descTv.visibility = View.VISIBLE
                }
                // The result event carries "suc" or "fail" plus the scene.
                GuildReporter.reportAction("show_verification_result", if (verificationSuccess) "suc" else "fail", scene)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBarNavigationIcon(R.drawable.icon_close_dark)
    }

    override fun needSupportActionBar(): Boolean {
        return true
    }

    override fun onNavigationClick(): Boolean {
        handleClose()
        return true
    }

    /**
     * Only the guide page reports a close event, but both pages finish the hosting activity.
     */
    private fun handleClose() {
        if (state == 1) {
            GuildReporter.send("click_verification_previous_close")
        }
        activity?.finish()
    }

    /**
     * On a successful result in the "personalAnchor" scene, the user gets a toast and is sent to
     * MainActivity at position 0; any other scene just finishes. A failed result repeats the
     * camera check, which leads back to face recognition through the activity's listener.
     */
    private fun handlePrimaryAction() {
        when (state) {
            1 -> checkCameraPermission()

            2 -> {
                if (verificationSuccess) {
                    if (TextUtils.equals(this.scene, "personalAnchor")) {
                        Toaster.show(AndroidUtils.getString(R.string.text_verification_success_toast))
                        activity?.let { MainActivity.startWithPosition(it, 0) }

                    } else {
                        activity?.finish()
                    }
                } else {
                    checkCameraPermission()
                }
            }
        }
    }

    private fun checkCameraPermission() {
        // On grant, the confirm callback runs first and then the success event is reported. With
        // no callback set, only the report happens.
        activity?.let { activity -> requestCameraPermission(activity) { confirmCallback?.onConfirm(); GuildReporter.reportActionResult("click_verification_previous_start", "suc") } }
    }

    override fun onClick(view: View) {
        // Only the try-again-later view uses this listener, and it closes the flow.
        if (view.id == R.id.try_again_later_tv) {
            activity?.finish()
        }
    }
}

private val CAMERA_PERMISSIONS = arrayOf<String>("android.permission.CAMERA")

/**
 * The builder is given the camera permission list. Denials that must be forwarded to settings go
 * to onPermissionDenied, and the final outcome goes to onPermissionResult.
 */
private fun requestCameraPermission(activity: FragmentActivity, onGranted: () -> Unit) {
    val permissions = ArrayList<String>()
    permissions.addAll(CAMERA_PERMISSIONS)
    Permissions.init(activity)
        .permissions(permissions)
        .onForwardToSettings { request, deniedList -> onPermissionDenied(request, deniedList) }
        .request { success, grantedList, deniedList -> onPermissionResult(onGranted, success, grantedList, deniedList) }
}

/**
 * Opens the app's details settings and reports the start click as failed.
 */
private fun onPermissionDenied(request: ForwardScope, permissions: MutableList<String?>?) {
    PermissionHelper.openAppDetailsSettings()
    GuildReporter.reportActionResult("click_verification_previous_start", "fail")
}

private fun onPermissionResult(
    onGranted: () -> Unit,
    success: Boolean,
    granted: MutableList<String?>?,
    denied: MutableList<String?>?,
) {
    // onGranted runs only when the request reports success. Otherwise the user is sent to app
    // settings and a failure is reported.
    if (success) {
        onGranted()
    } else {
        PermissionHelper.openAppDetailsSettings()
        GuildReporter.reportActionResult("click_verification_previous_start", "fail")
    }
}
