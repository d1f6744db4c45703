/*
 * Base for typed binding dialog fragments that draw edge to edge and let an
 * ImmersionSystemUiDelegate handle the system bars. onCreateDialog stops the window from fitting
 * system windows. onViewCreated then builds a configuration from the activity's dark flag, the
 * binding root as inset target and any views with the status or navigation edge ids, then applies
 * it and resets the delegate. Subclasses such as the top and bottom dialogs override
 * getSystemUiConfiguration to adjust it.
 */
package com.live.honey.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import app.callbacks.ThreeArgCallback
import com.elmelin.hiui.dialog.fragment.BindingDialogFragment
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honeylite.R
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import app.base2.SystemUiController

/**
 * Dialogs 基类，统一处理 SystemUi 配置。
 *
 */
abstract class SystemUiDialogBase<V : androidx.viewbinding.ViewBinding>(
  bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : BindingDialogFragment<V>(bindingBlock) {
  private lateinit var mSystemUiDelegate: SystemUiController
  /**
   * Returns null when the layout has no view with that id; getSystemUiConfiguration then skips it.
   */
  fun getNavigationBarEdgeView(): View? {
    return this.mViewBinding.getRoot().findViewById(R.id.navigation_bar_edge_view)
  }

  fun getStatusBarEdgeView(): View? {
    return this.mViewBinding.getRoot().findViewById(R.id.status_bar_edge_view)
  }

  /**
   * Reads mViewBinding, so it must only be called once the view is inflated.
   */
  open fun getSystemUiConfiguration(): SystemUiConfiguration {
    val isDark: Boolean = this.isDark
    val configuration = SystemUiConfiguration()
    configuration.isLightAppearance = isDark
    configuration.applyWindowInsets = true
    configuration.contentWindowInsetsView = this.mViewBinding.getRoot()

    val paddingStatusBarWindowInsetsViews = configuration.paddingStatusBarWindowInsetsViews
    val statusBarEdgeView = getStatusBarEdgeView()
    if (statusBarEdgeView != null) {
      paddingStatusBarWindowInsetsViews.add(statusBarEdgeView)
    }

    val paddingNavigationBarWindowInsetsViews = configuration.paddingNavigationBarWindowInsetsViews
    val navigationBarEdgeView = getNavigationBarEdgeView()
    if (navigationBarEdgeView != null) {
      paddingNavigationBarWindowInsetsViews.add(navigationBarEdgeView)
    }

    return configuration
  }

  /**
   * Falls back to true when the host is not a KtxBaseActivity or the fragment is detached.
   */
  val isDark: Boolean
    get() {
      (getActivity() as? KtxBaseActivity<*>)?.let { activity -> return activity.isDark() }
      return true
    }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog: Dialog = super.onCreateDialog(savedInstanceState)
    val window: Window? = dialog.getWindow()
    if (window != null) {
      // With decor fitting off, the content extends under the system bars, leaving the insets to
      // the configuration.
      WindowCompat.setDecorFitsSystemWindows(window, false)
    }
    return dialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mSystemUiDelegate = ImmersionSystemUiDelegate(this)
    mSystemUiDelegate.configuration = getSystemUiConfiguration()
    mSystemUiDelegate.apply()
    mSystemUiDelegate.reset()
  }
}
