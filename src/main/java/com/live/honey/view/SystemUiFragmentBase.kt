/*
 * Fragment counterpart of SystemUiDialogBase. The ImmersionSystemUiDelegate is created in onCreate
 * and receives its configuration in onViewCreated, where it is applied and then reset. The
 * configuration sets the light appearance from isDark() and pads any status or navigation edge
 * views found by id, but names no content inset view.
 */
package com.live.honey.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ThreeArgCallback
import com.live.honey.base.ktx.BaseBindingFragment
import com.live.honeylite.R
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import app.base2.SystemUiController

abstract class SystemUiFragmentBase<V : androidx.viewbinding.ViewBinding>(
  bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : BaseBindingFragment<V>(bindingBlock) {
  /**
   * Public lateinit: reading it before onCreate throws UninitializedPropertyAccessException.
   */
  lateinit var mSystemUiDelegate: SystemUiController


  fun getNavigationBarEdgeView(): View? {
    return this.mBinding.getRoot().findViewById(R.id.navigation_bar_edge_view)
  }

  /** Property form of [getStatusBarEdgeView]. */
  val statusBarEdgeView: View?
    @JvmName("statusBarEdgeViewValue") get() = getStatusBarEdgeView()

  fun getStatusBarEdgeView(): View? {
    return this.mBinding.getRoot().findViewById(R.id.status_bar_edge_view)
  }

  /**
   * Subclasses may override this to change flags; it reads mBinding and so needs the inflated
   * view.
   */
  open fun getSystemUiConfiguration(): SystemUiConfiguration {
    val isDark: Boolean = this.isDark()
    val configuration = SystemUiConfiguration()
    configuration.isLightAppearance = isDark
    configuration.applyWindowInsets = true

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

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    mSystemUiDelegate = ImmersionSystemUiDelegate(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The configuration is rebuilt each time the view is created, so a recreated view gets its own
    // edge views.
    mSystemUiDelegate.configuration = getSystemUiConfiguration()
    mSystemUiDelegate.edit().apply()
    mSystemUiDelegate.reset()
  }
}
