/*
 * Makes SystemUiDialogBase into a dialog anchored at the bottom of the screen with the
 * BottomDialog style. It applies navigation bar insets but not status bar insets, and hands its
 * binding root to ViewRecycledHelper after super.onDestroyView.
 */
package com.live.honey.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ThreeArgCallback
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import app.base2.SystemUiConfiguration

/**
 * Bottom dialog base class applying only NavigationBar WindowInsets.
 *
 */
abstract class BottomDialogBase<V : androidx.viewbinding.ViewBinding>(
  bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : SystemUiDialogBase<V>(bindingBlock) {
  override fun getGravity(): Int {
    return Gravity.BOTTOM
  }

  override fun getSystemUiConfiguration(): SystemUiConfiguration {
    // Starts from the base configuration, so its edge views and content view stay; only the two
    // per-bar flags change.
    val configuration: SystemUiConfiguration = super.getSystemUiConfiguration()
    configuration.applyStatusBarWindowInsets = false
    configuration.applyNavigationBarWindowInsets = true
    return configuration
  }

  override fun getTheme(): Int {
    return R.style.BottomDialog
  }

  override fun onDestroyView() {
    super.onDestroyView()
    ViewRecycledHelper.recycle(mViewBinding.getRoot(), javaClass.getSimpleName())
  }
}
