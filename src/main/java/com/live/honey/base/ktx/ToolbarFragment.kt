/*
 * Gives a view-binding fragment a toolbar. onViewCreated builds a ToolbarDelegate when the layout
 * holds the toolbar container, fills a ToolbarConfig from needSupportActionBar and isDark, runs
 * setupToolbar and registers the fragment as navigation click listener. The public toolbar methods
 * forward to that delegate. They do nothing while it is null: before onViewCreated, when the
 * layout lacks the container, or after onDestroy releases it. getSystemUiConfiguration also adds
 * the container to the status bar inset views.
 */
package com.live.honey.base.ktx

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.callbacks.ThreeArgCallback
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SystemUiFragmentBase
import com.live.honeylite.R
import app.base2.SystemUiConfiguration

/**
 * 该基类包含有一个Toolbar视图
 */
abstract class ToolbarFragment<V : androidx.viewbinding.ViewBinding>(
    bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : SystemUiFragmentBase<V>(bindingBlock), NavigationClickListener {

    /**
     * Assigned only in onViewCreated and cleared in onDestroy.
     */
    private var mToolbarDelegate: ToolbarDelegate? = null

    open fun enableToolBarNavigationIcon(enable: Boolean) {
        mToolbarDelegate?.setHomeAsUpEnabled(enable)
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        // The container is added when the layout has one; otherwise the base configuration is
        // returned unchanged.
        val config = super.getSystemUiConfiguration()
        val statusBarWindowInsetsViews = config.paddingStatusBarWindowInsetsViews
        val toolbarContainer = mBinding.root.findViewById<View>(R.id.toolbar_container)
        if (toolbarContainer != null) {
            statusBarWindowInsetsViews.add(toolbarContainer)
        }
        return config
    }

    open fun getToolbar() : Toolbar? = mToolbarDelegate?.toolbar

    /**
     * 该方法只做事件透传，不做任何实质操作
     */
    open fun getToolbarContainer() : View? = mToolbarDelegate?.toolbarContainer

    /**
     * 该方法只做事件透传，不做任何实质操作
     */
    open fun getToolbarEndActionView() : ToolbarActionView? = mToolbarDelegate?.toolbarEndActionView

    /**
     * 该方法只做事件透传，不做任何实质操作
     */
    open fun getToolbarStartActionView() : ToolbarActionView? = mToolbarDelegate?.toolbarStartActionView

    /**
     * Returns an empty string while no delegate exists.
     */
    open fun getToolbarTitle() : String = mToolbarDelegate?.title ?: ""

    open fun getToolbarTitleView() : View? = mToolbarDelegate?.titleView

    /**
     * Returning true passes the activity to setupToolbar and enables the back icon; with false no
     * activity is attached and the icon is cleared.
     */
    open fun needSupportActionBar() : Boolean {
        return false
    }

    fun hideNavigationButton() {
        mToolbarDelegate?.hideNavigationIcon()
    }

    open fun hideToolBarNavigationIcon() {
        mToolbarDelegate?.hideNavigationIcon()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the activity's support action bar and drops the listener references held by the
        // delegate.
        mToolbarDelegate?.release()
        mToolbarDelegate = null
    }

    /**
     * Returning false lets a back click fall through to the finish listener or to finishing the
     * activity; return true to consume it.
     */
    override fun onNavigationClick(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layouts without the container get no delegate, so every toolbar call here stays a no-op.
        val toolbarContainer = view.findViewById<View>(R.id.toolbar_container) ?: return
        val delegate = ToolbarDelegate(mBinding.root, toolbarContainer.javaClass.simpleName)
        // 初始化默认配置
        val needSupportActionBar = needSupportActionBar()
        // The config must be set before setupToolbar reads it; with needSupportActionBar false,
        // navigationIcon is 0 and the icon is cleared.
        delegate.setConfig(ToolbarConfig().apply {
            this.enableNavigationIcon = needSupportActionBar
            this.navigationIcon = if (needSupportActionBar) {
                // isDark picks both the back icon drawable and the title color.
                if (isDark()) R.drawable.icon_back_light else R.drawable.icon_back_dark
            } else {
                0
            }
            this.titleColor = if (isDark()) Color.parseColor("#161822") else Color.WHITE
            this.backgroundColor = AndroidUtils.getColor2(R.color.colorPrimary)
        })

        // The activity is passed only when a support action bar is wanted and it is an
        // AppCompatActivity; with null, navigation clicks finish nothing unless a finish listener
        // is set.
        delegate.setupToolbar(if (needSupportActionBar()) activity as? AppCompatActivity else null)
        // Registered after setupToolbar, which is fine because the click handler reads the
        // listener only when clicked.
        delegate.setNavigationClickListener(this)
        mToolbarDelegate = delegate
    }

    /**
     * This and setElevation make the same call, which affects only a support action bar.
     */
    open fun setActionBarElevation(elevation: Int) {
        mToolbarDelegate?.setElevation(elevation)
    }

    fun setElevation(elevation: Int) {
        mToolbarDelegate?.setElevation(elevation)
    }

    /**
     * Before onViewCreated the delegate is null, so the listener is dropped rather than stored.
     */
    open fun setFinishListener(finishListener: FinishListener?) {
        mToolbarDelegate?.setFinishListener(finishListener)
    }

    open fun setToolBarNavigationIcon(resId: Int) {
        mToolbarDelegate?.setNavigationIconRes(resId)
    }

    open fun setToolbarBackgroundAlpha(alpha: Float) {
        mToolbarDelegate?.setBackgroundAlpha(alpha)
    }

    open fun setToolbarBackgroundColor(color: Int) {
        mToolbarDelegate?.setBackgroundColor(color)
    }

    /**
     * A resId of 0 clears the title.
     */
    open fun setToolbarTitle(@StringRes resId: Int) {
        mToolbarDelegate?.setTitle(resId)
    }

    open fun setToolbarTitle(title: CharSequence?) {
        mToolbarDelegate?.setTitle(title)
    }

    open fun setToolbarTitleColor(color: Int) {
        mToolbarDelegate?.setTitleColor(color)
    }

    open fun setToolbarTitleGravity(gravity: Int) {
        mToolbarDelegate?.setTitleGravity(gravity)
    }

    open fun setToolbarTitleSize(size: Float) {
        mToolbarDelegate?.setTitleSize(size)
    }

    open fun setToolbarTitleViewAlpha(alpha: Float) {
        mToolbarDelegate?.setTitleAlpha(alpha)
    }

    open fun setToolbarTitleVisibility(visibility: Int) {
        mToolbarDelegate?.setTitleVisibility(visibility)
    }

    /**
     * set the toolbar's visibility
     */
    open fun setToolbarVisibility(visibility: Int) {
        // Hides only the Toolbar, not its container, so the container background can still show.
        mToolbarDelegate?.setToolbarVisibility(visibility)
    }
}
