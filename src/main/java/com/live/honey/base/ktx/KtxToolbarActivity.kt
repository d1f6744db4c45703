/*
 * Base activity that, when its layout contains R.id.toolbar_container, wraps that view in a
 * ToolbarDelegate styled from the activity's isDark flag, and forwards toolbar calls to it. The
 * delegate is built in initOnCreate after the superclass setup and released in onDestroy. While no
 * delegate exists, every setter does nothing and every getter returns null or an empty title, so
 * layouts without a toolbar still work. The same container view is added to the system UI
 * configuration's status-bar padding list. Navigation clicks come back through onNavigationClick.
 */
package com.live.honey.base.ktx

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.base2.SystemUiConfiguration

abstract class KtxToolbarActivity<V : ViewBinding> : KtxBaseActivity<V>(), NavigationClickListener {
    private var mToolbarDelegate: ToolbarDelegate? = null

    open fun enableToolBarNavigationIcon(enable: Boolean) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setHomeAsUpEnabled(enable)
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        // The list from the superclass configuration is changed in place and the same object is
        // returned; when the container is absent, nothing is added.
        val configuration = super.getSystemUiConfiguration()

        val paddingStatusBarWindowInsetsViews: MutableList<View> =
            configuration.paddingStatusBarWindowInsetsViews
        val toolbarView = findViewById<View?>(R.id.toolbar_container)
        if (toolbarView != null) {
            paddingStatusBarWindowInsetsViews.add(toolbarView)
        }

        return configuration
    }

    open fun getToolbar(): Toolbar? {
        // Each getter returns null, or an empty title, until initOnCreate has created the delegate
        // and again after onDestroy.
        return if (mToolbarDelegate == null) null else mToolbarDelegate!!.toolbar
    }

    open fun getToolbarContainer(): View? {
        return if (mToolbarDelegate == null) null else mToolbarDelegate!!.toolbarContainer
    }

    open fun getToolbarEndActionView(): ToolbarActionView? {
        return if (mToolbarDelegate == null) null else mToolbarDelegate!!.toolbarEndActionView
    }

    open fun getToolbarStartActionView(): ToolbarActionView? {
        return if (mToolbarDelegate == null) null else mToolbarDelegate!!.toolbarStartActionView
    }

    open fun getToolbarTitle(): String {
        return if (mToolbarDelegate == null) "" else mToolbarDelegate!!.title
    }

    open fun getToolbarTitleView(): View? {
        return if (mToolbarDelegate == null) null else mToolbarDelegate!!.titleView
    }

    /**
     * Same effect as hideToolBarNavigationIcon, but not open for overriding.
     */
    fun hideNavigationButton() {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.hideNavigationIcon()
        }
    }

    open fun hideToolBarNavigationIcon() {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.hideNavigationIcon()
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)

        // The delegate takes mBinding's root, so the binding must be set by the time
        // super.initOnCreate returns.
        val toolbarView = findViewById<View?>(R.id.toolbar_container)
        if (toolbarView != null) {
            val delegate = ToolbarDelegate(
                mBinding.getRoot(),
                toolbarView.javaClass.getSimpleName()
            )
            val config = ToolbarConfig()
            config.enableNavigationIcon = true
            // Dark mode selects icon_back_light and the hex title color; otherwise icon_back_dark
            // and a white title.
            config.navigationIcon = if (isDark()) R.drawable.icon_back_light else R.drawable.icon_back_dark
            config.titleColor = if (isDark()) Color.parseColor("#161822") else Color.WHITE
            config.backgroundColor =
                AndroidUtils.getColor2(R.color.colorPrimary)

            delegate.setConfig(config)
            delegate.setupToolbar(this)
            delegate.setNavigationClickListener(this)
            // Assigned only after setup and listener wiring, so the forwarding methods stay no-ops
            // until the toolbar is fully configured.
            mToolbarDelegate = delegate
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.release()
            // Nulled after release so any later toolbar call is ignored.
            mToolbarDelegate = null
        }
    }

    override fun onNavigationClick(): Boolean {
        // Reports the click as not handled by default; subclasses return true to claim it.
        return false
    }

    open fun setActionBarElevation(elevation: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setElevation(elevation)
        }
    }

    /**
     * Forwards to the same delegate call as setActionBarElevation, but cannot be overridden.
     */
    fun setElevation(elevation: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setElevation(elevation)
        }
    }

    open fun setFinishListener(listener: FinishListener?) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setFinishListener(listener)
        }
    }

    open fun setToolBarNavigationIcon(resId: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setNavigationIconRes(resId)
        }
    }

    open fun setToolbarBackgroundAlpha(alpha: Float) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setBackgroundAlpha(alpha)
        }
    }

    open fun setToolbarBackgroundColor(color: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setBackgroundColor(color)
        }
    }

    open fun setToolbarTitle(title: CharSequence?) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setTitle(title)
        }
    }

    open fun setToolbarTitle(title: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setTitle(title)
        }
    }

    open fun setToolbarTitleColor(titleColor: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setTitleColor(titleColor)
        }
    }

    open fun setToolbarTitleGravity(gravity: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setTitleGravity(gravity)
        }
    }

    open fun setToolbarTitleSize(titleSize: Float) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setTitleSize(titleSize)
        }
    }

    open fun setToolbarTitleViewAlpha(alpha: Float) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setTitleAlpha(alpha)
        }
    }

    open fun setToolbarTitleVisibility(visibility: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setTitleVisibility(visibility)
        }
    }

    open fun setToolbarVisibility(visibility: Int) {
        if (mToolbarDelegate != null) {
            mToolbarDelegate!!.setToolbarVisibility(visibility)
        }
    }
}
