/*
 * Drives the system bars of one Activity or Fragment through a single ImmersionBar instance, and
 * spreads window insets onto the views listed in a SystemUiConfiguration. The configuration must
 * be assigned through the configuration property before edit, reset or
 * setApplyStatusBarWindowInsets run, because uiConfiguration is lateinit and reading it earlier
 * throws. The icon flow has two steps: edit copies the light-appearance flags into ImmersionBar,
 * and apply calls init to commit them. The inset flow is separate: reset looks at the two apply
 * flags and at whether any status-bar or navigation-bar view lists are non-empty, then decides
 * which views get padding or margin through ViewInsetHelper.deliverDebounced. Each inset helper
 * returns a short text naming what it set, and reset joins these into one debug log line.
 */
package app.base2

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.log.LoganLogger
import appcontext.AppContextHolder
import com.gyf.immersionbar.ImmersionBar
import com.live.honey.util.PlatformIdConfig
import insets.InsetsScope
import insets.ViewInsetHelper

/**
 * Each instance is bound to the Activity or Fragment passed at construction and keeps that binding
 * for its whole life.
 */
class ImmersionSystemUiDelegate : SystemUiController {
    /**
     * Created by whichever constructor runs. Settings staged by statusBarDarkFont and
     * navigationBarDarkIcon take effect only when init() is called, which apply and
     * changeStatusBarTextColor do.
     */
    private lateinit var immersionBar: ImmersionBar
    /**
     * Written only by the configuration setter. Every caller except the constructors,
     * setLightAppearance, setForceNavigationLightAppearance, apply and changeStatusBarTextColor
     * reads it, so those callers throw until a configuration is set.
     */
    private lateinit var uiConfiguration: SystemUiConfiguration
    /**
     * The host's simple class name, used only to tag log lines.
     */
    private lateinit var delegateUiName: String

    constructor(activity: Activity) {
        immersionBar = ImmersionBar.with(activity)
        delegateUiName = activity::class.java.simpleName
    }

    constructor(fragment: Fragment) {
        immersionBar = ImmersionBar.with(fragment)
        delegateUiName = fragment::class.java.simpleName
    }

    /**
     * Both branches do the same inset work: they pad contentWindowInsetsView, if there is one, for
     * the chosen bar types. isSetByUser only changes the label to fromUser or fromWindow. The
     * trailing digit is 1 when a content view existed and 0 otherwise. For example,
     * applySystemBars(false, true, false) with a content view returns "SystemBar[fromWindow],
     * applied=[StatusBar](1)".
     */
    private fun applySystemBars(
        isSetByUser: Boolean,
        applyStatusBar: Boolean = true,
        applyNavigationBar: Boolean = true
    ): String {
        val setResult = if (isSetByUser) {
            uiConfiguration.contentWindowInsetsView?.let {
                ViewInsetHelper.deliverDebounced(it) {
                    type(
                        navigationBars = applyNavigationBar,
                        statusBars = applyStatusBar
                    ) {
                        padding()
                    }
                }
            }
            "SystemBar[fromUser], applied=[" +
                    describeApplied(applyStatusBar, applyNavigationBar) +
                    "](${if (uiConfiguration.contentWindowInsetsView != null) 1 else 0})"
        } else {
            uiConfiguration.contentWindowInsetsView?.let {
                ViewInsetHelper.deliverDebounced(it) {
                    type(
                        navigationBars = applyNavigationBar,
                        statusBars = applyStatusBar
                    ) {
                        padding()
                    }
                }
            }
            "SystemBar[fromWindow], applied=[" +
                    describeApplied(applyStatusBar, applyNavigationBar) +
                    "](${if (uiConfiguration.contentWindowInsetsView != null) 1 else 0})"
        }
        return setResult
    }

    /**
     * With isSetByUser true, every view in the padding list gets status-bar padding and every view
     * in the margin list gets status-bar margin, and the result reports all three list sizes. With
     * it false, only contentWindowInsetsView is padded, and the result carries 1 or 0 for whether
     * that view exists. For example, two padding views and one margin view give
     * "StatusBar[fromUser](padding=2,  margin=1,  height=0)".
     */
    private fun applyStatusBar(isSetByUser: Boolean): String {
        val setResult = if (isSetByUser) {
            for (view in uiConfiguration.paddingStatusBarWindowInsetsViews) {
                ViewInsetHelper.deliverDebounced(view) {
                    type(statusBars = true) {
                        padding()
                    }
                }
            }
            for (view in uiConfiguration.marginStatusBarWindowInsetsViews) {
                ViewInsetHelper.deliverDebounced(view) {
                    type(statusBars = true) {
                        margin()
                    }
                }
            }
            for (view in uiConfiguration.heightStatusBarWindowInsetsViews) {
            }
            "StatusBar[fromUser](" +
                    describeStatusBarInsets() +
                    ")"
        } else {
            uiConfiguration.contentWindowInsetsView?.let {
                ViewInsetHelper.deliverDebounced(it) {
                    type(statusBars = true) {
                        padding()
                    }
                }
            }
            "StatusBar[fromWindow](" +
                    "${if (uiConfiguration.contentWindowInsetsView != null) 1 else 0}" +
                    ")"
        }
        return setResult
    }

    /**
     * The user path sends each padding view through insetNavigationPadding and each margin view
     * through insetNavigationMargin. The window path sends contentWindowInsetsView through
     * insetStatusBarPadding, whose body requests navigation-bar padding.
     */
    private fun applyNavigationBar(isSetByUser: Boolean): String {
        val setResult = if (isSetByUser) {
            for (view in uiConfiguration.paddingNavigationBarWindowInsetsViews) {
                ViewInsetHelper.deliverDebounced(view) {
                    insetNavigationPadding(this)
                }
            }
            for (view in uiConfiguration.marginNavigationBarWindowInsetsViews) {
                ViewInsetHelper.deliverDebounced(view) {
                    insetNavigationMargin(this)
                }
            }
            for (view in uiConfiguration.heightNavigationBarWindowInsetsViews) {
            }
            "NavigationBar[fromUser](" +
                    describeNavigationInsets() +
                    ")"
        } else {
            uiConfiguration.contentWindowInsetsView?.let {
                ViewInsetHelper.deliverDebounced(it) {
                    insetStatusBarPadding(this)
                }
            }
            "NavigationBar[fromWindow](" +
                    "${if (uiConfiguration.contentWindowInsetsView != null) 1 else 0}" +
                    ")"
        }
        return setResult
    }

    /**
     * Returns true as soon as any of the three status-bar view lists is non-empty. reset uses this
     * to choose the per-view path over the content-view path.
     */
    private fun hasStatusBarInsets(): Boolean {
        return when {
            uiConfiguration.paddingStatusBarWindowInsetsViews.isNotEmpty() -> true
            uiConfiguration.marginStatusBarWindowInsetsViews.isNotEmpty() -> true
            uiConfiguration.heightStatusBarWindowInsetsViews.isNotEmpty() -> true
            else -> false
        }
    }

    /**
     * This is the navigation-bar counterpart of hasStatusBarInsets and feeds the same choice in
     * reset.
     */
    private fun hasNavigationInsets(): Boolean {
        return when {
            uiConfiguration.paddingNavigationBarWindowInsetsViews.isNotEmpty() -> true
            uiConfiguration.marginNavigationBarWindowInsetsViews.isNotEmpty() -> true
            uiConfiguration.heightNavigationBarWindowInsetsViews.isNotEmpty() -> true
            else -> false
        }
    }

    /**
     * Each segment ends in ", " and the next one starts with a space, so the text has two spaces
     * between fields.
     */
    private fun describeStatusBarInsets(): String {
        return "padding=${uiConfiguration.paddingStatusBarWindowInsetsViews.size}, " +
                " margin=${uiConfiguration.marginStatusBarWindowInsetsViews.size}, " +
                " height=${uiConfiguration.heightStatusBarWindowInsetsViews.size}"
    }

    private fun describeNavigationInsets(): String {
        return "padding=${uiConfiguration.paddingNavigationBarWindowInsetsViews.size}, " +
                " margin=${uiConfiguration.marginNavigationBarWindowInsetsViews.size}, " +
                " height=${uiConfiguration.heightNavigationBarWindowInsetsViews.size}"
    }

    /**
     * Puts ", " only between entries. With both flags false the result is empty, which shows up as
     * "applied=[]".
     */
    private fun describeApplied(statusBar: Boolean, navigationBar: Boolean): String {
        return buildString {
            if (statusBar) {
                if (isNotEmpty()) append(", ")
                append("StatusBar")
            }
            if (navigationBar) {
                if (isNotEmpty()) append(", ")
                append("NavigationBar")
            }
        }
    }

    /*
     * ============================================================================================
     * SystemUiController
     * ============================================================================================
     */

    override fun setLightAppearance(isLight: Boolean) {
        LoganLogger.debug(
            "SystemUiDelegate",
            "setLightStatusBar: $delegateUiName, isLight=$isLight"
        )
        // Passing true asks for dark status-bar icons, which suit a light background. Nothing
        // changes on screen until apply() calls init().
        immersionBar.statusBarDarkFont(isLight)
    }

    override fun setForceNavigationLightAppearance(isLight: Boolean) {
        LoganLogger.debug(
            "SystemUiDelegate",
            "setLightNavigationBar: $delegateUiName, isLight=$isLight"
        )
        // Staged like setLightAppearance and committed only by apply().
        immersionBar.navigationBarDarkIcon(isLight)
    }

    /**
     * Navigation icons go dark when forceNavigationLightAppearance is set, and otherwise follow
     * isLightAppearance. For example, isLightAppearance=false with force=true stages light status
     * icons and dark navigation icons. The method returns this so the caller can chain apply().
     */
    override fun edit(): SystemUiController {
        immersionBar.statusBarDarkFont(uiConfiguration.isLightAppearance)
        immersionBar.navigationBarDarkIcon(if (uiConfiguration.forceNavigationLightAppearance) true else uiConfiguration.isLightAppearance)
        return this
    }

    /**
     * The setter only stores the configuration. Call edit or reset afterwards to act on it.
     */
    override var configuration: SystemUiConfiguration
        get() = uiConfiguration
        set(config) {
            uiConfiguration = config
        }

    override fun apply() {
        // Commits only the staged ImmersionBar settings; it does no inset work.
        immersionBar.init()
    }

    fun changeStatusBarTextColor(isDark: Boolean) {
        LoganLogger.debug(
            "SystemUiDelegate",
            "changeStatusBarTextColor: $delegateUiName, isDark=$isDark"
        )
        // Stages and commits in one step, unlike setLightAppearance, which waits for apply().
        immersionBar.statusBarDarkFont(isDark).init()
    }

    /**
     * Stores the flag and then reruns reset at once, so insets are delivered again under the new
     * flag.
     */
    override fun setApplyStatusBarWindowInsets(apply: Boolean) {
        uiConfiguration.applyStatusBarWindowInsets = apply
        reset()
    }

    /** Applies the configured window insets (applySystemWindowInsets). */
    override fun reset() {
        // applyWindowInsets is the master switch. When it is false, the per-bar flags and view
        // lists are ignored and only this debug line is written.
        if (!uiConfiguration.applyWindowInsets) {
            LoganLogger.debug(
                "SystemUiDelegate",
                "applySystemWindowInsets unSet: $delegateUiName"
            )
            return
        }
        val applyStatusBar = uiConfiguration.applyStatusBarWindowInsets
        val applyNavigationBar = uiConfiguration.applyNavigationBarWindowInsets
        val hasStatusBar = hasStatusBarInsets()
        val hasNavigationBar = hasNavigationInsets()

        // The cleared content view is written into the shared configuration. Later reset calls
        // with other flags therefore find no content view to pad.
        if (applyStatusBar && applyNavigationBar && hasStatusBar && hasNavigationBar) {
            uiConfiguration.contentWindowInsetsView = null
        }

        // (system bars result, status bar result, navigation bar result)
        val applied: Triple<String?, String?, String?> = if (applyStatusBar && applyNavigationBar) {
            // Both bars have dedicated views, so each bar uses only its own lists.
            if (hasStatusBar && hasNavigationBar) {
                this.applyStatusBar(true).let { statusBarResult ->
                    this.applyNavigationBar(true).let { navigationBarResult ->
                        Triple(null, statusBarResult, navigationBarResult)
                    }
                }
            } else {
                // Only one side has dedicated views: that side uses its lists, and the other bar
                // falls back to padding the content view for that bar alone. With only status-bar
                // views, the navigation result reads "SystemBar[fromWindow],
                // applied=[NavigationBar](1)".
                if (hasStatusBar || hasNavigationBar) {
                    val statusBarResult = if (hasStatusBar) {
                        this.applyStatusBar(true)
                    } else {
                        applySystemBars(false, true, false)
                    }
                    val navigationBarResult = if (hasNavigationBar) {
                        this.applyNavigationBar(true)
                    } else {
                        applySystemBars(false, false, true)
                    }
                    Triple(null, statusBarResult, navigationBarResult)
                } else {
                    // With no dedicated views, the content view is padded for both bars, or
                    // nothing happens if it is null.
                    if (uiConfiguration.contentWindowInsetsView == null) {
                        Triple(null, null, null)
                    } else {
                        applySystemBars(false).let { systemBarsResult ->
                            Triple(systemBarsResult, null, null)
                        }
                    }
                }
            }
        } else if (applyStatusBar) {
            // Only the status flag is set. Status-bar views choose the per-view path; without them
            // the content view gets status-bar padding.
            Triple(null, this.applyStatusBar(hasStatusBar), null)
        } else if (applyNavigationBar) {
            Triple(null, null, this.applyNavigationBar(hasNavigationBar))
        } else {
            // With both per-bar flags false, no inset is delivered.
            Triple(null, null, null)
        }

        // Logging depends on PlatformIdConfig.isEnabled(), but the inset work above has already
        // run either way.
        if (PlatformIdConfig.isEnabled()) {
            LoganLogger.debug("SystemUiDelegate",
                "applySystemWindowInsets Set: $delegateUiName >> " +
                        buildString {
                            // Joins the non-null, non-empty results with ", ". For example, (null,
                            // "StatusBar[…]", "NavigationBar[…]") logs "StatusBar[…],
                            // NavigationBar[…]".
                            applied.first?.takeIf { it.isNotEmpty() }?.also {
                                if (isNotEmpty()) append(", ")
                                append(it)
                            }
                            applied.second?.takeIf { it.isNotEmpty() }?.also {
                                if (isNotEmpty()) append(", ")
                                append(it)
                            }
                            applied.third?.takeIf { it.isNotEmpty() }?.also {
                                if (isNotEmpty()) append(", ")
                                append(it)
                            }
                        })
        }
    }

    companion object {
        /** The companion under the names that Java callers use. */
        @JvmField
        val companion = this

        @JvmField
        val INSTANCE = this

        /**
         * Requests navigation-bar padding on the given scope. applyNavigationBar's window path
         * uses it for the content view.
         */
        private fun insetStatusBarPadding(
            insetter: InsetsScope
        ) {
            insetter
                .type(navigationBars = true) {
                    padding()
                }
        }

        /**
         * Requests navigation-bar padding. It serves the navigation padding lists and
         * applyNavigationEdge.
         */
        private fun insetNavigationPadding(
            insetter: InsetsScope
        ) {
            insetter
                .type(navigationBars = true) {
                    padding()
                }
        }

        /**
         * Requests navigation-bar margin. It serves the navigation margin lists and
         * applyBackground.
         */
        private fun insetNavigationMargin(
            insetter: InsetsScope
        ) {
            insetter
                .type(navigationBars = true) {
                    margin()
                }
        }

        /**
         * Passes applyBottom and applyNavigationBar to type positionally, then
         * consume(paddingLeft). Afterwards it hands the same scope to syncTranslation, so the
         * caller can add rules in the same delivery; by default syncTranslation adds none.
         */
        fun applyInsetter(
            view: View,
            paddingLeft: Boolean = false,
            applyNavigationBar: Boolean = true,
            applyBottom: Boolean = true,
            syncTranslation: (InsetsScope) -> Unit = {},
        ) {
            ViewInsetHelper.deliverDebounced(view) {
                type(applyBottom, applyNavigationBar) {
                    consume(paddingLeft)
                }
                syncTranslation(this)
            }
        }

        /**
         * Gives the view a margin equal to the status-bar insets.
         */
        fun applyStatusBarMargin(
            view: View,
        ) {
            ViewInsetHelper.deliverDebounced(view) {
                type(statusBars = true) {
                    margin()
                }
            }
        }

        fun applyNavigationBarMargin(
            view: View,
        ) = ViewInsetHelper.deliverDebounced(view) {
            type(statusBars = true) {
                margin()
            }
        }

        /**
         * applyTopBarDecor and insetStatusBarPaddingType both delegate here.
         */
        fun applyStatusBarPadding(
            view: View,
        ) = ViewInsetHelper.deliverDebounced(view) {
            type(statusBars = true) {
                padding()
            }
        }

        fun applyStatusBarHide(
            view: View,
        ) = ViewInsetHelper.deliverDebounced(view) {
            type(navigationBars = true) {
                padding()
            }
        }

        fun applyNavigationBarHide(
            view: View,
        ) = ViewInsetHelper.deliverDebounced(view) {
            type(navigationBars = true) {
                margin()
            }
        }

        /**
         * Hides the status bar through ImmersionBar and the navigation bar through the compat
         * insets controller. It does nothing if the activity has no window, and resetWindow
         * reverses it.
         */
        fun hideSystemBars(activity: Activity) {
            activity.window?.let {
                ImmersionBar.hideStatusBar(it)
                WindowCompat.getInsetsController(it, it.decorView).hide(WindowInsetsCompat.Type.navigationBars())
            }
        }

        /**
         * Returns whatever WindowInsetsApplier reports; getSystemBarInsets returns the same value.
         */
        fun getWindowInsets(): Insets {
            return WindowInsetsApplier.getWindowInsets()
        }

        /** The last system bar insets that any view reported. */
        fun getSystemBarInsets(): Insets = getWindowInsets()

        /** A top bar drawn under the status bar keeps its content below it. */
        fun applyTopBarDecor(view: View) = applyStatusBarPadding(view)

        /**
         * Same effect as applyStatusBarPadding.
         */
        fun insetStatusBarPaddingType(view: View) = applyStatusBarPadding(view)

        /** A bottom spacer view grows by the navigation bar's height. */
        fun applyNavigationEdge(view: View) = ViewInsetHelper.deliverDebounced(view) {
            // Pads the view by the navigation-bar insets through insetNavigationPadding.
            insetNavigationPadding(this)
        }

        /** A list that scrolls under the navigation bar ends above it. */
        fun applyRecyclerView(view: View) = applyNavigationEdge(view)

        /** A background at the bottom edge sits above the navigation bar. */
        fun applyBackground(view: View) = ViewInsetHelper.deliverDebounced(view) {
            insetNavigationMargin(this)
        }

        /**
         * Android 15 draws the windows of apps that target it edge to edge, whatever they ask for.
         */
        fun isEdgeToEdge(): Boolean {
            // Returns false when no application context is available yet. Both the device SDK and
            // the app's target SDK must be at least VANILLA_ICE_CREAM (API 35); for example, an
            // API 35 device running an app that targets 34 gets false.
            val context = AppContextHolder.getContext() ?: return false
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM
        }

        /** Content already runs under the status bar, so it takes no status bar padding. */
        fun isImmersive(): Boolean = isEdgeToEdge()

        /**
         * Acts only on API 29 and only when the view's top is 0 in its parent. It replaces the top
         * padding with WindowInsetsApplier.top rather than adding to it, so repeated calls give
         * the same padding.
         */
        fun fixPaddingOnApi29(view: View) {
            if (!isApi29 || view.top != 0) {
                return
            }
            view.setPadding(view.paddingLeft, WindowInsetsApplier.top, view.paddingRight, view.paddingBottom)
        }

        /**
         * Shows both bars again and does nothing if the activity has no window.
         */
        fun resetWindow(activity: Activity) {
            activity.window?.let { window ->
                ImmersionBar.showStatusBar(window)
                WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.navigationBars())
            }
        }

        /**
         * True only when the SDK is exactly Q (API 29), not on later versions.
         */
        val isApi29: Boolean
            get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    }
}
