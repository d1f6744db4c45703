/*
 * Sets up the system bars of a binding dialog fragment that has no type parameter. The dialog
 * window stops fitting system windows when it is created. Once the view exists, a configuration
 * built from the host activity's dark flag is given to an ImmersionSystemUiDelegate, which applies
 * it and is then reset. Unlike SystemUiDialogBase, it registers no status or navigation edge
 * views.
 */
package com.live.honey.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import com.live.honey.base.ktx.KtxBaseActivity
import dialog.FrameBindingDialogFragment
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import app.base2.SystemUiController

abstract class DarkSystemUiDialog : FrameBindingDialogFragment() {
  private lateinit var mSystemUiDelegate: SystemUiController


  open fun getSystemUiConfiguration(): SystemUiConfiguration {
      val isDark: Boolean = this.isDark
      val configuration = SystemUiConfiguration()
      configuration.isLightAppearance = isDark
      configuration.applyWindowInsets = true
      configuration.contentWindowInsetsView = mViewBinding.root
      return configuration
    }

  /**
   * True when the fragment is not attached to a KtxBaseActivity, including when activity is null.
   */
  val isDark: Boolean
    get() {
      (activity as? KtxBaseActivity<*>)?.let { activity -> return activity.isDark() }
      return true
    }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog: Dialog = super.onCreateDialog(savedInstanceState)
    val window = dialog.window
    if (window != null) {
      WindowCompat.setDecorFitsSystemWindows(window, false)
    }
    return dialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mSystemUiDelegate = ImmersionSystemUiDelegate(this)
    // The configuration is built only after the view exists, because it reads mViewBinding.root.
    mSystemUiDelegate.configuration = getSystemUiConfiguration()
    mSystemUiDelegate.edit().apply()
    mSystemUiDelegate.reset()
  }
}
