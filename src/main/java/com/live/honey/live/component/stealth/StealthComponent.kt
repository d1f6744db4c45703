/*
 * Shows the stealth animation dialog when a PbRoomUserInvisible event reports the user as
 * invisible. The event handler runs on the main thread and records the flag. Only when the flag is
 * true does it build and show a new StealthFragment, which it stores in mDialog. onDetach
 * dismisses that dialog if the activity is still alive.
 */
package com.live.honey.live.component.stealth

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.live.component.AbstractComponent
import com.live.honey.live.proto.PbRoomUserInvisible
import com.welvavik.core.common.component.IView
import com.welvavik.core.util.utilcode.util.ActivityUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StealthComponent(activity: Activity) : AbstractComponent<IView>(activity) {
    private var mDialog: StealthFragment? = null
    private var isUserInvisible = false

    private fun dismissDialog() {
        if (ActivityUtils.isActivityAlive(getActivity())) {
            val dialog = mDialog ?: return
            if (dialog.isShowing) {
                // The fragment must still be added before dismiss is called; otherwise mDialog
                // stays set.
                if ((mDialog ?: return).isAdded) {
                    mDialog?.dismiss()
                    mDialog = null
                }
            }
        }
    }

    private fun showDialog() {
        mDialog = StealthFragment.newInstance().apply {
            setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    // mDialog is cleared only while it still points at this instance, so an older
                    // dialog's dismissal cannot drop a newer one.
                    if (this@StealthComponent.mDialog === this@apply) this@StealthComponent.mDialog = null
                }

            })
        }
        mDialog?.show(getActivity() as? FragmentActivity)
    }

    override fun getName() = "StealthComponent"

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRoomUserInvisible(invisible: PbRoomUserInvisible?) {
        // A null event or null message counts as visible, and no dialog is shown.
        isUserInvisible = invisible?.msg?.invisible ?: false
        if (isUserInvisible) showDialog()
    }
}
