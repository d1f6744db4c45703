/*
 * A non-cancelable dialog fragment that starts the room_stealth.svga animation when its views are
 * set up. It dismisses itself from the animation's onFinished callback.
 */
package com.live.honey.live.component.stealth

import android.os.Bundle
import android.view.View
import app.ui.binding.StealthAnimBinding
import com.live.honey.live.component.SCREEN_WIDTH
import com.live.honey.util.glide.SvgaLoaderCallback
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R

class StealthFragment : ViewBindingFragment<StealthAnimBinding>(StealthAnimBinding::inflate) {
    companion object {
        const val TAG = "StealthFragment"
        /**
         * Takes no arguments, and every call returns a fresh instance.
         */
        fun newInstance(): StealthFragment {
            return StealthFragment()
        }
    }

    private fun dialogDismiss() {
        // Checks isAdded and isShowing, so a callback that arrives after the dialog has gone does
        // nothing.
        if (isAdded && isShowing) dismiss()
    }

    override fun getCancelable() = false

    override fun getWidthAndHeight() = intArrayOf(-1, SCREEN_WIDTH)

    override fun layoutId() = R.layout.dialog_stealth_anim

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        mViewBinding.stealthAnimView.startSVGAAnimWithListener("room_stealth.svga", 1, object : SvgaLoaderCallback() {
            override fun onFinished() {
                dialogDismiss()
            }
        })
    }
}
