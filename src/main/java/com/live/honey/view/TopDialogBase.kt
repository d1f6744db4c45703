/*
 * Mirror of BottomDialogBase for dialogs at the top of the screen with the TopDialog style. Status
 * bar insets are applied and navigation bar insets are not, and the binding root goes to
 * ViewRecycledHelper after super.onDestroyView.
 */
package com.live.honey.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ThreeArgCallback
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import app.base2.SystemUiConfiguration

abstract class TopDialogBase<V : androidx.viewbinding.ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) :
    SystemUiDialogBase<V>(
        bindingBlock
    ) {
    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        // The edge views and content view from the base configuration are kept; only the per-bar
        // flags are flipped.
        val configuration: SystemUiConfiguration = super.getSystemUiConfiguration()
        configuration.applyStatusBarWindowInsets = true
        configuration.applyNavigationBarWindowInsets = false
        return configuration
    }

    override fun getTheme(): Int {
        return R.style.TopDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ViewRecycledHelper.recycle(mViewBinding!!.getRoot(), this.javaClass.getSimpleName())
    }
}
