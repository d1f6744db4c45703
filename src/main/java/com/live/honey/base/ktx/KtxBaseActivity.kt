/*
 * Generic base activity that inflates a subclass-supplied ViewBinding and runs a fixed startup
 * order in onCreate. The order is: edge-to-edge, super, router injection, system-UI delegate
 * creation, binding inflation, initBeforeOnCreate, setContentView, applying
 * getSystemUiConfiguration, setStatusBar, initOnCreate, keep-screen-on, orientation lock, delegate
 * reset, and finally a timing report. Resources are wrapped by MultiLanguage and have font scale
 * pinned to 1. The LifeHolder and loading dialog are released in onDestroy. Loading-dialog and
 * fragment-transaction helpers first check that the activity is alive.
 */
package com.live.honey.base.ktx

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.live.honey.util.lang.MultiLanguage
import com.live.honeylite.R
import dialog2.LoadingDialog
import app.gate.MemoryGate
import life.LifeHoldable
import life.LifeHolder
import app.log.LoganLogger
import app.monitor.CrashReporter
import mvp.BaseView
import domain.DomainManager
import app.router.AppRouter
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import app.base2.SystemUiController
import tracker.PageTimeTracker
import app.config3.AppConfigManager

abstract class KtxBaseActivity<V : androidx.viewbinding.ViewBinding> : AppCompatActivity(), LifeHoldable, BaseView{

    /**
     * Assigned in onCreate; reading mBinding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: V
    lateinit var mSystemUiDelegate: SystemUiController
    private val mLifeHolder = LifeHolder()
    /**
     * Simple class name, used both as the log tag and as the loading dialog's fragment tag.
     */
    var TAG = javaClass.simpleName
    /**
     * Starts true and is read by changeStatusBarTextColor to pick the status and navigation bar
     * appearance.
     */
    private var mDark = true
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * 初始化在[setContentView]之前
     */
    open fun initBeforeOnCreate() {
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            // Overwrites every field of the requested override with the base context's current
            // configuration, so the override applied matches the language-wrapped base context.
            overrideConfiguration.setTo(baseContext.resources.configuration)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    public override fun attachBaseContext(base: Context) {
        // The base context is wrapped by MultiLanguage before SplitCompat installs. An install
        // failure is reported and logged but not rethrown, so the activity still starts.
        super.attachBaseContext(MultiLanguage.attachBaseContext(base))
        try {
            com.google.android.play.core.splitcompat.SplitCompat.install(this)
        } catch (e: Exception) {
            CrashReporter.recordException(RuntimeException("SplitCompat.install exception", e))
            LoganLogger.info(TAG, "SplitCompat.install failed: ${e.message}")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val window: Window? = getWindow()
        // Forces the window's decor view to exist before edge-to-edge is enabled.
        window?.getDecorView()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        AppRouter.inject(this)
        getWindow()?.let {  androidx.core.view.WindowCompat.setDecorFitsSystemWindows(it, false) }

        // 系统UI参数
        mSystemUiDelegate = ImmersionSystemUiDelegate(this)

        // Timing covers binding inflation through the delegate reset; for example, a start of 1000
        // and an end of 1045 report 45 ms.
        val startTime: Long = System.currentTimeMillis()
        // 初始化 ViewBinding
        _binding = getViewBinding()
        initBeforeOnCreate()
        setContentView(mBinding.getRoot())
        // Must follow setContentView, because getSystemUiConfiguration takes the first child of
        // android.R.id.content, which is absent before content is set.
        mSystemUiDelegate!!.configuration = getSystemUiConfiguration()
        setStatusBar()
        initOnCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Orientation is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        mSystemUiDelegate!!.reset()
        val endTime: Long = System.currentTimeMillis()
        // 页面时间跟踪
        PageTimeTracker.onActivityCreated(this, (endTime - startTime).toInt())
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases objects held for this activity's lifetime after the framework teardown.
        mLifeHolder!!.release()
        if (mLoadingDialog != null) {
            mLoadingDialog!!.stopAnimation()
        }
        mLoadingDialog = null
        MemoryGate.trackSource(javaClass.simpleName + ".onDestroy")
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored before injecting again, so the router and later getIntent calls
        // see it rather than the original.
        setIntent(intent)
        AppRouter.inject(this)
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onRestart() {
        super.onRestart()
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After state is restored, the configured safe domains are loaded again; a null
        // list skips it.
        val safeDomains = AppConfigManager.getSafeDomains()
        if (safeDomains != null) {
            DomainManager.getInstance().setDomains(safeDomains)
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    open fun isDark(): Boolean {
        return mDark
    }

    open fun setDark(dark: Boolean) {
        mDark = dark
    }

    /** Property form of [isDark]/[setDark]. */
    var isDark: Boolean
        /**
         * Renamed JVM accessors keep the property from clashing with the isDark() and setDark()
         * functions, and they route through those open functions so overrides apply.
         */
        @JvmName("isDarkValue") get() = isDark()
        @JvmName("setDarkValue") set(dark) = setDark(dark)

    /** Property form of [getStatusBarEdgeView]. */
    val statusBarEdgeView: View?
        @JvmName("statusBarEdgeViewValue") get() = getStatusBarEdgeView()

    fun getStatusBarEdgeView(): View? {
        // Returns null when the inflated layout has no view with this id.
        return mBinding.getRoot().findViewById<View?>(R.id.status_bar_edge_view)
    }

    fun getNavigationBarEdgeView(): View? {
        return mBinding.getRoot().findViewById<View?>(R.id.navigation_bar_edge_view)
    }

    val mBinding: V
        get() = _binding

    open fun getSystemUiConfiguration(): SystemUiConfiguration {
        // A fresh configuration is built on each call, so subclasses can change it freely before
        // it is assigned to the delegate.
        val config: SystemUiConfiguration = SystemUiConfiguration()
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        config.contentWindowInsetsView = viewGroup.getChildAt(0)
        return config
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // Any non-default system font scale, for example 1.3, is reset to 1, so text sizes ignore
        // the user's font setting; the shared resources are updated only when the scale differs.
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        return resources
    }

    override fun getSystemService(name: String): Any? {
        return try {
            super.getSystemService(name)
        } catch (e: Resources.NotFoundException) {
            // A missing resource during service lookup yields null instead of crashing, so callers
            // must handle null.
            null
        }
    }

    abstract fun getViewBinding(): V

    override fun getLifeHolder(): LifeHolder {
        return mLifeHolder
    }

    open fun initOnCreate(savedInstanceState: Bundle?) {}

    open fun isAlive(): Boolean {
        // False as soon as finishing starts, not only after destruction.
        return !(isFinishing || isDestroyed)
    }

    val isAlive: Boolean
        @JvmName("isAliveValue") get() = isAlive()

    open fun setStatusBar() {
        // Applies the delegate's current configuration, then sets the bar appearance from isDark.
        mSystemUiDelegate!!.edit().apply()
        changeStatusBarTextColor()
        LoganLogger.debug(TAG, "setStatusBar: " + this + ", isDark=" + this.isDark())
    }


    open fun changeStatusBarTextColor() {
        // The same isDark flag drives both the status bar and the navigation bar appearance.
        mSystemUiDelegate.setLightAppearance(isDark())
        mSystemUiDelegate.setForceNavigationLightAppearance(isDark())
    }


    /*============================   Loading    ===================================*/
    open fun showDialogLoading() {
        // Nothing is shown when the ActivityUtils.isActivityAlive check on this activity fails.
        if (!com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (mLoadingDialog == null) {
            // One dialog instance is reused until hideDialogLoading drops it.
            mLoadingDialog = LoadingDialog()
        }
        if (mLoadingDialog != null) {
            mLoadingDialog!!.show(getSupportFragmentManager(), TAG)
        }
    }

    open fun hideDialogLoading() {
        if (!com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(this)) {
            return
        }
        // The dialog is dismissed only when it is both showing and added; it is then discarded, so
        // the next show creates a new one.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing()) {
            if (mLoadingDialog != null && mLoadingDialog!!.isAdded()) {
                if (mLoadingDialog != null) {
                    mLoadingDialog!!.stopAnimation()
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog!!.dismiss()
                }
                mLoadingDialog = null
            }
        }
    }

    open fun removeFragment(fragment: Fragment) {
        try {
            // commitAllowingStateLoss avoids the exception thrown after state is saved, but the
            // removal may be lost on restore; any other error is reported rather than thrown.
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        } catch (error: Exception) {
            CrashReporter.recordException(error)
        }
    }

    open fun replaceFragment(container: Int, fragment: Fragment, tag: String? = null) {
        if (!com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(this)) {
            return
        }
        try {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    container,
                    fragment,
                    tag ?: fragment.javaClass.canonicalName
                )
                .commitAllowingStateLoss()
        } catch (error: Exception) {
            CrashReporter.recordException(error)
        }
    }

    open fun findFragmentById(container: Int): Fragment? {
        return supportFragmentManager.findFragmentById(container)
    }

    open fun findFragmentByTag(tag: String?): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }
}
