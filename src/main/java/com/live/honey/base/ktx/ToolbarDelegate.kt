/*
 * Drives a toolbar laid out inside a root view. The container, toolbar and optional custom title
 * view are looked up once at construction, while the start and end action views are looked up
 * again on each access. A host calls setConfig and then setupToolbar. setupToolbar can attach an
 * AppCompatActivity so the toolbar becomes its support action bar, then applies the navigation
 * icon, title, colors and back-click handling. Title setters prefer the custom title view and fall
 * back to the action bar or Toolbar, and calls on missing views do nothing.
 */
package com.live.honey.base.ktx

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honeylite.R
import app.log.LoganLogger
import kotlin.math.roundToInt

class ToolbarDelegate(
    private val rootView: View,
    private val delegateUiName: String,
) {

    private var activity: AppCompatActivity? = null // 如果是基于 Activity 的，即可拿到ActionBar
    /**
     * setupToolbar reads this, so setConfig must be called before it to take effect.
     */
    private var config: ToolbarConfig = ToolbarConfig()

    private var finishListener: FinishListener? = null

    private var navigationClickListener: NavigationClickListener? = null

    /**
     * The last title passed to setTitle, with null stored as an empty string.
     */
    var title: String = ""
        private set

    val toolbarContainer: View? = rootView.findViewById(R.id.toolbar_container)

    val toolbar: Toolbar? = rootView.findViewById(R.id.toolbar)

    val titleView: TextView? = rootView.findViewById(R.id.toolbar_title)

    /**
     * This is a getter, not a stored field, so the view is searched for again on each access.
     */
    val toolbarEndActionView: ToolbarActionView?
        get() = rootView.findViewById(R.id.toolbar_end_action_view)

    val toolbarStartActionView: ToolbarActionView?
        get() = rootView.findViewById(R.id.toolbar_start_action_view)

    /**
     * Only logs when a view is missing; the delegate still builds, and calls on the missing views
     * do nothing.
     */
    init {
        if (toolbarContainer == null || toolbar == null) {
            LoganLogger.info(getLogTag(), "Have you put a Toolbar layout in your content view")
            if (PlatformIdConfig.instance.isEnabled()) {
                LoganLogger.info(getLogTag(), "[Debug] 页面布局未发现 Toolbar 组件，请检查，若没必要，则无需继承具备 Toolbar 能力的基类")
            }
        }
    }

    private fun getLogTag(): String {
        return "ToolbarDelegate.$delegateUiName"
    }

    /**
     * Detaches the toolbar from the activity's action bar and drops the activity and both
     * listeners, so later calls touch only the views.
     */
    fun release() {
        this.navigationClickListener = null
        this.finishListener = null
        activity?.setSupportActionBar(null)
        this.activity = null
    }

    fun setHomeAsUpEnabled(enable: Boolean) {
        // The elvis branch runs only when no activity is attached or it has no support action bar,
        // and it clears the icon even for true.
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(enable) ?: clearNavigationIcon()
    }

    fun hideNavigationIcon() {
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar?.navigationIcon = null
    }

    /**
     * Reaches only a support action bar, so this does nothing without an attached activity.
     */
    fun setElevation(elevation: Int) {
        activity?.supportActionBar?.setElevation(elevation.toFloat())
    }

    fun setFinishListener(finishListener: FinishListener?) {
        this.finishListener = finishListener
    }

    fun setNavigationClickListener(listener: NavigationClickListener) {
        this.navigationClickListener = listener
    }

    /**
     * 关联宿主 Activity
     */
    fun attachActivity(ctx: AppCompatActivity) {
        // Until this runs, every supportActionBar branch in this class is skipped.
        this.activity = ctx
        toolbar?.let {
            ctx.setSupportActionBar(it)
        }
    }

    fun setNavigationIconRes(@DrawableRes icon: Int) {
        // Non-positive ids remove the icon, including the 0 that setupToolbar passes when the icon
        // is disabled.
        if (icon > 0) {
            toolbar?.setNavigationIcon(icon)
        } else {
            toolbar?.navigationIcon = null
        }
    }

    fun setBackgroundAlpha(alpha: Float) {
        // Maps 0..1 onto the drawable's 0..255 range, e.g. 0.5 gives 127.5, which rounds to 128;
        // only the container background changes.
        val alphaValue = (255 * alpha).roundToInt()
        toolbarContainer?.background?.alpha = alphaValue
    }

    fun setBackgroundColor(color: Int) {
        toolbarContainer?.setBackgroundColor(color)
    }

    fun setConfig(config: ToolbarConfig) {
        LoganLogger.debug("ToolbarDelegate", "set config: $config")
        this.config = config
    }

    fun setTitle(@StringRes titleId: Int) {
        // 0 means no title, which the other overload stores as an empty string.
        setTitle(if (titleId == 0) null else AndroidUtils.getString2(titleId))
    }

    fun setTitle(title: CharSequence?) {
        this.title = (title ?: "").toString()
        // With a custom title view the built-in action bar title is switched off, so the two never
        // show together.
        titleView?.let {
            val visible = it.visibility == View.VISIBLE
            LoganLogger.debug("ToolbarDelegate", "Title visi: $visible")
            activity?.supportActionBar?.setDisplayShowTitleEnabled(false)
            titleView?.text = this.title
        } ?: run {
            // Without a custom view the built-in title shows only for non-empty text, which is
            // passed through the activity title.
            activity?.supportActionBar?.setDisplayShowTitleEnabled(this.title.isNotEmpty())
            activity?.title = this.title
        }
    }

    fun setTitleColor(color: Int) {
        titleView?.let {
            it.setTextColor(color)
        } ?: run {
            // This fallback is used only when the layout has no custom title view.
            toolbar?.setTitleTextColor(color)
        }
    }

    /**
     * This setter and the next two only change the custom title view; size is read in sp.
     */
    fun setTitleGravity(gravity: Int) {
        titleView?.let {
            it.gravity = gravity
        }
    }

    fun setTitleSize(size: Float) {
        titleView?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }

    fun setTitleAlpha(alpha: Float) {
        titleView?.let {
            it.alpha = alpha
        }
    }

    fun setTitleVisibility(visibility: Int) {
        // Without a custom view, only VISIBLE shows the built-in title, and INVISIBLE and GONE
        // both hide it.
        titleView ?: run {
            activity?.supportActionBar?.setDisplayShowTitleEnabled(visibility == View.VISIBLE)
        }
        // With a custom view the built-in title stays off and the visibility goes straight to the
        // view.
        titleView?.let {
            activity?.supportActionBar?.setDisplayShowTitleEnabled(false)
            it.visibility = visibility
        }
    }

    /**
     * set the toolbar's visibility
     * @param visibility View.VISIBLE or View.GONE
     */
    fun setToolbarVisibility(visibility: Int) {
        toolbar?.visibility = visibility
    }

    /**
     * Passing null keeps any activity attached earlier; the steps below then apply the stored
     * config.
     */
    fun setupToolbar(ctx: AppCompatActivity?) {
        if (ctx != null) {
            attachActivity(ctx)
        }
        // Runs before setNavigationIconRes, which then sets or clears the drawable, e.g.
        // enableNavigationIcon false passes 0 and the icon is removed.
        setHomeAsUpEnabled(config.enableNavigationIcon)
        setNavigationIconRes(if (config.enableNavigationIcon) config.navigationIcon else 0)
        setTitle(config.title)
        setTitleColor(config.titleColor)
        // Makes the Toolbar transparent so the container color set next is the one seen.
        toolbar?.setBackgroundColor(Color.TRANSPARENT)
        setBackgroundColor(config.backgroundColor)
        // A listener returning true consumes the click. Otherwise the finish listener runs, or
        // else the attached activity finishes; with neither, the click has no effect.
        toolbar?.setNavigationOnClickListener {
            navigationClickListener?.let { l ->
                if (l.onNavigationClick()) {
                    return@setNavigationOnClickListener
                }
            }
            this.finishListener?.let { f ->
                f.finish()
            } ?: run {
                activity?.finish()
            }
        }

        titleView ?: run {
            LoganLogger.info("ToolbarDelegate", "setupToolBar TitleView is default, " + this::class.java.simpleName)
        }
    }

    private fun clearNavigationIcon() {
        toolbar?.navigationIcon = null
    }

    companion object
}
