/*
 * A reminder dialog, 295dp wide with half dim, that offers to end room stealth. Setup loads a
 * header image, reports show_stealthpop and wires cancel to dismiss. Confirm sends
 * SetRoomRightRequest(0), reports click_stealthpop_stealthend and dismisses at once without
 * waiting for the reply. A successful reply shows a toast.
 */
package com.live.honey.live.component.stealth

import android.os.Bundle
import android.view.View
import app.ui.binding.StealthRemindDialogBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.request.SetRoomRightRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster

class StealthRemindFragment : ViewBindingFragment<StealthRemindDialogBinding>(StealthRemindDialogBinding::inflate) {
    companion object {
        private const val TAG = "StealthRemindFragment"

        fun newInstance(): StealthRemindFragment {
            return StealthRemindFragment()
        }
    }

    private fun closeRoomStealth() {
        SetRoomRightRequest(0).holdBy(this).execute(object : ApiCallback<BaseApiBean?>() {
            // Errors get only the default handling in ApiCallback, and nothing is shown here.
            override fun onError(errorCode: Int, msg: String?) {
                super.onError(errorCode, msg)
            }

            override fun onSuccess(code: Int, data: BaseApiBean?) {
                super.onSuccess(code, data)
                // The toast is the only feedback that stealth was closed, as the dialog itself is
                // dismissed right after the request is sent.
                Toaster.show(AndroidUtils.getString(R.string.text_room_stealth_dialog_close_toast))
            }
        })
    }

    override fun getDim() = 0.5f

    override fun getWidthAndHeight() = intArrayOf(AndroidUtils.dpToPx(295), -2)

    override fun layoutId() = R.layout.dialog_stealth_remind

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // The header image is loaded from a fixed remote address into topIv.
        OriginImageLoader.origin(this, mViewBinding.topIv, "https://cdn.example/2023111401/17/35/17350514-EFD6-9170-0397-404CD6E0142820231114.png")

        mViewBinding.cancelBtn.setOnClickListener { dismiss() }
        mViewBinding.confirmBtn.setOnClickListener {
            closeRoomStealth()
            LiveReport.send("click_stealthpop_stealthend")
            dismiss()
        }
        LiveReport.send("show_stealthpop")
    }
}
