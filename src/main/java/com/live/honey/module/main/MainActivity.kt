/*
 * Hosts the app's main screen: a bottom tab bar over one fragment per tab, the ad, recharge and
 * guide overlays, and startup work for chat, crash and trace reporting. In initBeforeOnCreate the
 * tab mode and tab map are read. initOnCreate then builds the bar, the red dots and all tab
 * fragments in one transaction. Later tab clicks go through the bar listeners into switchFragment,
 * which shows one fragment at RESUMED, hides the rest at STARTED, and restyles colors and system
 * bars through applyFragmentStyle. currentPosition and the fragments array are shared by nearly
 * every method, and are saved to and restored from the instance-state bundle.
 */
package com.live.honey.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base2.SystemUiConfiguration
import app.base2.WindowInsetsApplier
import app.welroro.WelroRoManager
import chat.ChatManager
import app.config3.AppConfigManager
import app.config3.IndexCache
import app.coroutines.CoroutineErrorHandler
import app.debug.DebugSwitchState
import app.emotion.ImManager
import app.gate.MemoryGate
import app.identity.UserIdentityTracker
import app.log.LoganLogger
import app.main.MainTabHost
import app.main.TabEventListener
import app.monitor.CrashReporter
import app.monitor.TraceReporter
import router.ActionRouter
import app.ui.binding.ActivityMainBinding
import viewstub.ViewStubProxy
import account.AccountManager2
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.bean.ChargePackage
import com.live.honey.bean.MainAdData
import com.live.honey.bean.MainDataBean
import com.live.honey.live.component.productpanel.RoomDataHelper
import com.live.honey.live.floatWindow.roomStatus.RoomStatusFloatingManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.ad.OpeningAdManager
import com.live.honey.module.drama.DramaListFragment3
import com.live.honey.module.feed.ui.MomentRecommendFragment
import com.live.honey.module.guild.GuildFragment
import com.live.honey.module.hot.HotPartyFragment
import com.live.honey.module.main.view.FirstGuideView
import com.live.honey.module.main.view.MainAdView
import com.live.honey.module.main.view.RoomRechargeView
import com.live.honey.module.match.MatchFragment
import com.live.honey.module.me.ui.PersonalCenterFragment
import com.live.honey.module.message.MessageListFragment
import com.live.honey.module.main.viewmode.MainViewModel
import com.live.honey.module.main.viewmode.MainViewModelFactory
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.list.VoiceCallListFragment2
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.FoldableDeviceTracker
import com.live.honey.util.InstallReferrerHelper
import com.live.honey.util.PreferenceKeys
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.MainTabBottomBar
import com.live.honey.view.RedDotView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import invite.FirstChargeManager
import invite.InviteRoomManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.pipe.ThreadManager

class MainActivity : KtxBaseActivity<ActivityMainBinding>(), MainTabHost {

    /**
     * Filled lazily by showAdList from the inflated ad stub, then reused on later calls.
     */
    private var mainAdView: MainAdView? = null
    private var adViewHolder: ViewStubProxy<RelativeLayout>? = null
    private var rechargeViewHolder: ViewStubProxy<FrameLayout>? = null
    private var guideViewHolder: ViewStubProxy<FrameLayout>? = null
    private var roomRechargeView: RoomRechargeView? = null
    /**
     * Set when the user closes the recharge banner. It keeps the banner hidden until
     * setChargePackage receives a different package.
     */
    private var rechargeClosed = false
    /**
     * Last package given to setChargePackage, or null if that package had isShow false.
     */
    private var currentChargePackage: ChargePackage? = null
    /**
     * Package currently bound to the banner. showRoomRecharge skips rebinding when it is asked for
     * the same package again; hideRoomRecharge resets it.
     */
    private var shownChargePackage: ChargePackage? = null
    private lateinit var mBottomBar: MainTabBottomBar
    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }
    override fun getTabBar(): MainTabBottomBar {
        return mBottomBar
    }
    /**
     * Key of the visible tab, matching the keys used in fragments. It is written by initFragments,
     * switchFragment and onRestoreInstanceState, and saved as CURRENT_POSITION.
     */
    private var currentPosition = 0
    /**
     * Time of the last back press on the first tab, used for the 2000 ms press-again-to-exit
     * window.
     */
    private var lastBackPressTime: Long = 0
    private var pendingAction: String? = null
    private var matchRedDot: RedDotView? = null
    private var myRedDot: RedDotView? = null
    private var voiceCallRedDot: RedDotView? = null
    val viewModel by viewModels<MainViewModel> { MainViewModelFactory() }

    /**
     * -1 means the launch intent asked for no tab. Any value above -1 outranks the saved and
     * configured tab in initFragments.
     */
    private var defaultPosition = -1
    private var firstGuideView: FirstGuideView? = null

    private var fragments: SparseArray<Fragment>? = null
    /**
     * This default is overwritten in initBeforeOnCreate with AppConfigManager.tabMode.
     */
    private var startPosition = MainTabManager.getCurrentMode()
    /**
     * Tab data keyed by tab type. It is rebuilt in initBeforeOnCreate before any view uses it.
     */
    private var tabs = LinkedHashMap<Int, MainTabData>()

    override fun getCurrentTab(): Int {
        return currentPosition
    }

    override fun getTabItems(): LinkedHashMap<Int, MainTabData> {
        return tabs
    }

    override fun getFragmentsOrNull(): SparseArray<Fragment>? {
        return fragments
    }

    /**
     * 监听底部导航栏TAB变更
     *
     * @param position 底部导航栏位置
     */
    override fun setTabSelected(position: Int, isRefresh: Boolean) {
        // The 100 ms wait runs on IO, and the listener call then resumes on lifecycleScope's
        // dispatcher. As a result the fragment hears about the change after switchFragment, called
        // right after this from the click listener, has queued its transaction. The job is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.IO) {
                delay(100)
            }
            val fragment = fragments?.get(position)
            if (fragment is TabEventListener) {
                (fragment as TabEventListener).onVisibilityChanged(isRefresh)
            }
        }
    }

    override fun selectTab(position: Int) {
        // Positions here are compared as raw numbers 3, 4 and 5. If the match tab is already
        // current, the stored RED_DOT flag is cleared and no dot is shown.
        if (position == 3) {
            if (currentPosition == MainTabManager.getTabType(3)) {
                SPUtils.getInstance().put(PreferenceKeys.RED_DOT, false)
                return
            }
            if (SPUtils.getInstance().getBoolean(PreferenceKeys.RED_DOT, false)) {
                matchRedDot?.setDotCount(1)
            }
        } else if (position == 4) {
            // The me and voice-call dots show 1 while their key is in SearchHistoryManager.
            // updateRedDotForTab removes the key when that tab is opened.
            myRedDot?.setDotCount(if (SearchHistoryManager.contains("homeMy")) 1 else 0)
        } else if (position == 5) {
            voiceCallRedDot?.setDotCount(if (SearchHistoryManager.contains("voiceCall")) 1 else 0)
        }
        LoganLogger.debug(
            "IM_CLOUD",
            "刷新小红点: Show RedDot, position = $currentPosition, TabId = $position"
        )
    }

    private val mainHelper: MainManager by lazy { MainManager() }

    /**
     * Status-bar insets are off by default so tabs can draw behind the status bar;
     * applyFragmentStyle turns them on per tab. Navigation-bar insets become padding on
     * bottomBarLayout, so the bar sits above the system navigation.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        configuration.applyStatusBarWindowInsets = false
        configuration.applyNavigationBarWindowInsets = true
        val views = configuration.paddingNavigationBarWindowInsetsViews
        views.add(mBinding.bottomBarLayout)
        return configuration
    }

    /**
     * This runs before the views are built, so the tab mode and the tabs map must be settled here.
     * setMainTab, initRedDots and initFragments read them in initOnCreate.
     */
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        isDark = false
        val rootView = mBinding.root
        if (rootView != null) {
            WindowInsetsApplier.attachTo(
                rootView,
                MainActivity::class.java.canonicalName
            )
        }
        // A missing intent or extra both give -1, meaning no forced tab.
        defaultPosition = intent?.getIntExtra("KEY_DEFAULT_POSITION", -1) ?: -1
        VoiceCallManager.setBackgroundActivity(this)
        startPosition = AppConfigManager.tabMode
        MainTabManager.setTabMode(startPosition)
        tabs = MainTabManager.refreshTabMap()

        MainTracker.showHomepage()
    }

    /**
     * The order matters. The stubs and mBottomBar must be set before initRedDots and
     * initFragments, which both use the bar. Calling getTabBar before mBottomBar is assigned
     * throws, because it is lateinit.
     */
    override fun initOnCreate(savedInstanceState: Bundle?) {
        CrashReporter.logMessage("$TAG.initOnCreate")
        window.setBackgroundDrawable(null)
        if (OpeningAdManager.isShowing()) {
            OpeningAdManager.show(this)
        }
        // Saved tab from a recreated activity, or -1 on a fresh start. It is passed to
        // initFragments as the second choice.
        val checkedId = savedInstanceState?.getInt("CURRENT_POSITION", -1) ?: -1
        adViewHolder = ViewStubProxy<RelativeLayout>(mBinding.mainAdViewStub)
        rechargeViewHolder = ViewStubProxy<FrameLayout>(mBinding.roomRechargeViewStub)
        guideViewHolder = ViewStubProxy<FrameLayout>(mBinding.firstGuildViewStub)
        mBottomBar = mBinding.bottomMain
        mBottomBar.setMainTab(tabs)
        initRedDots()
        initFragments(checkedId)
        if (AccountManager2.isLoggedIn()) {
            ChatManager.connect()
        }
        mainHelper.bind(this,this)
        mainHelper.showUpgradePopup()
        // The callback is registered enabled, so it replaces the default back behavior for the
        // life of this activity.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        MainInitializer.start()
        RoomDataHelper.release()
        observeMainData()
        setupTabListeners()
        handleIntentAction(intent)
        // Hides the keyboard 200 ms after creation. The delay sleeps on IO and resumes on the
        // lifecycle dispatcher before touching the window.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.IO) {
                delay(200)
            }
            AndroidUtils.hideSoftInput(this@MainActivity)
        }
        CrashReporter.syncUserId()
        CrashReporter.syncReleaseFlag()
        TraceReporter.putTraceAttribute("t_app_start_UiMain", "tabSize", tabs.size.toString())
        AccountManager2.logIdentification("UiMain.onCreate")
        FoldableDeviceTracker.start(this)
        // The room-status bubble is placed above the bottom bar, so it shows once the bar is laid out.
        mBinding.bottomBarLayout.doOnLayout {
            RoomStatusFloatingManager.getInstance().setBottomBarMarginTop(it.top)
            RoomStatusFloatingManager.getInstance().onActivityStart(this)
        }
    }

    private fun observeMainData() {
        // Every new mainData value goes to updateMainData; the request that follows fills it.
        viewModel.mainData.observe(this) {
            updateMainData(it)
        }
        viewModel.getMainStartData()
    }

    private fun updateMainData(mainDataBean: MainDataBean?) {
        val adDatas = mainDataBean?.adList
        // Only a non-empty ad list reaches showAdList; otherwise the ad view is left as it is.
        if (!CollectionUtils.isListEmpty(adDatas)) {
            showAdList(adDatas)
        }
    }

    fun handleIntentAction(intent: Intent?) {
        // The action from startWithAction is routed once and then cleared. This runs from both
        // initOnCreate and onNewIntent, so each delivered intent routes its own action.
        pendingAction = intent?.getStringExtra("action")
        if (!TextUtils.isEmpty(pendingAction)) {
            ActionRouter.route(this@MainActivity, pendingAction)
            pendingAction = null
        }
    }

    /**
     * Rebuilds every tab fragment from scratch in a single transaction. switchFragment also calls
     * it, when the array is empty.
     */
    fun initFragments(checkedId: Int) {
        TraceReporter.startTrace("t_fun_main_tabs_initialize")
        // Tab choice priority: intent KEY_DEFAULT_POSITION, then the saved CURRENT_POSITION, then
        // AppConfigManager.getDefaultLoading() (0 counts). If none applies, currentPosition keeps its
        // previous value, which is 0 on first run.
        if (defaultPosition > -1) {
            currentPosition = defaultPosition
        } else if (checkedId > -1) {
            currentPosition = checkedId
        } else {
            if (AppConfigManager.getDefaultLoading() >= 0) {
                currentPosition = MainTabManager.getTabTypeOrZero(AppConfigManager.getDefaultLoading())
            }
        }
        // A new array is only allocated when there is none or it is empty. The clear below still
        // empties any reused array before it is refilled.
        if (fragments == null || fragments!!.size() == 0) {
            fragments = SparseArray<Fragment>(tabs.size)
        }
        val fragmentManager: FragmentManager = supportFragmentManager
        val ts = fragmentManager.beginTransaction()
        fragments?.clear()
        for ((_, tab) in tabs) {
            // A page restored with the activity's state gives way to the new one, so no tab shows
            // twice. It has no view yet, so applyFragmentStyle could not style it.
            fragmentManager.findFragmentByTag("main_tab_${tab.index}")?.let { ts.remove(it) }
            val fragment = fragmentManager.fragmentFactory.instantiate(
                classLoader,
                tab.fragmentName
            )
            fragments?.put(tab.index, fragment)
            // A fragment just made by the factory is not added yet, so it is attached under the
            // tag main_tab_<index>, which lets the next rebuild find and remove it.
            if (!fragment.isAdded) {
                ts.add(R.id.fragment_container, fragment, "main_tab_${tab.index}")
            }
            // Only the chosen tab is shown and allowed to reach RESUMED. Hidden tabs are capped at
            // STARTED, so their onResume and onPause follow tab switches.
            if (currentPosition == tab.index) {
                ts.show(fragment)
                ts.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                ts.hide(fragment)
                ts.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        CrashReporter.logMessage("$TAG.fragments.init.commitAllowingStateLoss")
        // State-loss commit means this may run after onSaveInstanceState without throwing. A
        // transaction made that late is not kept in saved state.
        ts.commitAllowingStateLoss()
        mBottomBar.setTabSelected(currentPosition, true)
        mBottomBar.setCurrentIndicatorPosition(currentPosition)
        applyFragmentStyle(currentPosition)
        TraceReporter.stopTrace("t_fun_main_tabs_initialize")
    }

    /**
     * currentPosition is updated before anything else, so applyFragmentStyle, updateRedDotForTab
     * and the recharge check all see the new tab.
     */
    private fun switchFragment(position: Int) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val ts = fragmentManager.beginTransaction()
        currentPosition = position

        val fragments = this.fragments
        // An empty but non-null array (for example after onDestroy cleared it) triggers a full
        // rebuild. There, defaultPosition, if above -1, still outranks the position passed as
        // checkedId.
        if (fragments != null && fragments.size() == 0) {
            initFragments(position)
            return
        }

        if (fragments != null) for (i in 0 until fragments.size()) {
            val key = fragments.keyAt(i)
            val fragment = fragments.valueAt(i)
            if (key == position) {
                ts.show(fragment)
                // setMaxLifecycle is only applied to fragments already added to the manager; show
                // and hide are queued either way.
                if (fragment.isAdded) {
                    ts.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                }
            } else {
                ts.hide(fragment)
                if (fragment.isAdded) {
                    ts.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
        }
        CrashReporter.logMessage("$TAG.fragments.switch[$position].commitAllowingStateLoss")
        ts.commitAllowingStateLoss()
        mBottomBar.setTabSelected(currentPosition, true)
        applyFragmentStyle(currentPosition)
        updateRedDotForTab(position)
        checkRechargeForCurrentTab()
    }

    fun refreshGuildTab(position: Int) {
        // The guild page is looked up by tab type 6 and only driven if it is a GuildFragment.
        val guildFragment = getFragmentsOrNull()?.get(MainTabManager.getTabTypeOrZero(6))
        if (guildFragment is GuildFragment) {
            guildFragment.setCurrentTab(position)
        }
    }

    fun showFirstGuideIfNeeded() {
        // Shown only while this settings flag is false, and the flag is not set here. The guide
        // view is fetched once from the stub and then cached.
        if (!SPUtils.getInstance("SP_NAME_SETTING").getBoolean("_SP_KEY_MATCH_TURN_OF_PAGE_GUIDE")) {
            if (firstGuideView == null) {
                if (guideViewHolder?.root != null) {
                    val guide = guideViewHolder?.root?.findViewById<FirstGuideView>(R.id.first_guild_view)
                    firstGuideView = guide
                }
            }
            firstGuideView?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the status-bar mode, the bottom bar color and the divider to suit the fragment at
     * position. Example: for HotPartyFragment, isDark becomes false, the color is color_0a001a and
     * the divider alpha is 0.1. For MessageListFragment, isDark becomes true, the color is white
     * and the alpha is 1.
     */
    fun applyFragmentStyle(position: Int) {
        val fragment = fragments?.get(position)
        RoomStatusFloatingManager.getInstance().setMatchTab(fragment is HotPartyFragment)
        var bgColorInt: Int
        mBinding.dividerView.visibility = View.VISIBLE
        var dividerAlpha = 1f
        if (fragment is MatchFragment) {
            isDark = true
            bgColorInt = R.color.white
            dividerAlpha = 1f
        } else if (fragment is VoiceCallListFragment2) {
            isDark = false
            bgColorInt = R.color.color_0a001a
            dividerAlpha = 0.1f
        } else if (fragment is MessageListFragment) {
            isDark = true
            bgColorInt = R.color.white
            dividerAlpha = 1f
        } else if (fragment is PersonalCenterFragment) {
            isDark = fragment.isDarkMode()
            bgColorInt = R.color.white
            dividerAlpha = 1f
        } else if (fragment is HotPartyFragment) {
            isDark = false
            bgColorInt = R.color.color_0a001a
            dividerAlpha = 0.1f
        } else if (fragment is GuildFragment) {
            isDark = true
            bgColorInt = R.color.white
            dividerAlpha = 1f
        } else if (fragment is MomentRecommendFragment) {
            isDark = true
            bgColorInt = R.color.white
            dividerAlpha = 1f
        } else if (fragment is DramaListFragment3) {
            isDark = false
            bgColorInt = R.color.black
            dividerAlpha = 0.1f
        } else {
            bgColorInt = R.color.white
            dividerAlpha = 1f
        }
        val bgColor = AndroidUtils.getColor2(bgColorInt)
        // The tab gets the resolved color int, not the resource id.
        if (fragment is TabEventListener) {
            (fragment as TabEventListener).onTabChanged(bgColor)
        }
        // The same isDark flag decides whether status-bar insets are applied, and it is set before
        // changeStatusBarTextColor runs.
        mSystemUiDelegate.setApplyStatusBarWindowInsets(isDark)
        mBottomBar.setBottomBackgroundColor(bgColor)
        mBinding.bottomBarLayout.setBackgroundColor(bgColor)
        mBinding.dividerView.setBackgroundColor(bgColor)
        mBinding.dividerView.alpha = dividerAlpha
        LoganLogger.debug(TAG, "fragment = $fragment, isDark = $isDark")
        changeStatusBarTextColor()

        // Only the personal center forces the light navigation-bar appearance. It runs after
        // changeStatusBarTextColor, so it is the last call to set that appearance for this tab.
        if (fragment is PersonalCenterFragment) {
            mSystemUiDelegate
                ?.setForceNavigationLightAppearance(true)
        }
    }

    /**
     * The index is refetched before the base class restores state. The saved tab then replaces
     * currentPosition, and switchFragment re-shows it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        MainInitializer.fetchIndex()
        super.onRestoreInstanceState(savedInstanceState)
        val checkedId = savedInstanceState.getInt("CURRENT_POSITION", -1)
        if (checkedId > -1) {
            currentPosition = checkedId
        }
        switchFragment(currentPosition)
    }

    override fun refreshTabs() {
        // Only a value above 0 jumps, while initFragments also takes 0. For example, 0 leaves the
        // tab alone here, and 2 jumps to getTabTypeOrZero(2).
        if (AppConfigManager.getDefaultLoading() > 0) {
            jumpToTab(MainTabManager.getTabTypeOrZero(AppConfigManager.getDefaultLoading()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceReporter.startTrace("t_Ui_MainActivity_onCreate")
        LoganLogger.warn("AppStartup", "$TAG onCreate start")
        super.onCreate(savedInstanceState)
        LoganLogger.warn("AppStartup", "$TAG onCreate completed")
        TraceReporter.stopTrace("t_Ui_MainActivity_onCreate")
    }

    override fun onStart() {
        super.onStart()
        TraceReporter.startTrace("t_Ui_MainActivity_onStart")
        val user = AccountManager2.getCurrentUser()
        if (user != null) {
            UserIdentityTracker.setUserIdentity(user.userIdentity)
        }
        MemoryGate.trackSource("MainActivity.onStart")
        RoomStatusFloatingManager.getInstance().onActivityStart(this)
        TraceReporter.stopTrace("t_Ui_MainActivity_onStart")
    }

    override fun onResume() {
        super.onResume()
        // The match dot is cleared whenever the stored flag is false, so a dot shown in selectTab
        // does not stay after the flag is reset elsewhere.
        if (!SPUtils.getInstance().getBoolean(PreferenceKeys.RED_DOT, false)
        ) {
           matchRedDot?.setDotCount(0)
        }
    }

    override fun onPause() {
        super.onPause()
        InviteRoomManager.cancelChatRoomTimer(true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Checks the recharge banner again each time the window regains focus, such as after a
        // dialog closes.
        if (hasFocus) {
            checkRechargeForCurrentTab()
        }
    }

    fun isHotTabSelected(): Boolean {
        return fragments?.get(currentPosition) is HotPartyFragment
    }

    fun checkRechargeForCurrentTab() {
        if (isDestroyed || isFinishing) {
            return
        }
        // Tab type 5 also triggers a first-charge package check, besides the banner logic below.
        if (currentPosition == MainTabManager.getTabType(5)) {
            FirstChargeManager.checkFirstChargePackage()
        }
        // The banner only belongs on the hot tab. Any other tab hides it and resets
        // shownChargePackage.
        if (isHotTabSelected()) {
            val chargePackage = IndexCache.getRoomAccumulateChargePackage()
            showRoomRecharge(chargePackage)
        } else {
            hideRoomRecharge()
        }
    }

    fun setChargePackage(chargePackage: ChargePackage?) {
        var effectiveChargePackage = chargePackage
        // A package flagged not to show counts as no package at all.
        if (effectiveChargePackage != null && !effectiveChargePackage.isShow) {
            effectiveChargePackage = null
        }
        // A different package, including one changing to or from null, clears rechargeClosed. So a
        // new offer shows even after the user closed the previous one.
        if (effectiveChargePackage != this.currentChargePackage) {
            rechargeClosed = false
        }
        this.currentChargePackage = effectiveChargePackage
        showRoomRecharge(currentChargePackage)
    }

    override fun setBottomBarVisible(visible: Boolean) {
        // The flag sets the visibility of reconnectView.
        mBinding.reconnectView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateRedDotForTab(position: Int) {
        // Opening the match tab clears its stored flag, logs the event and drops its dot. Opening
        // the me or voice tab drops that dot and removes its key, so selectTab shows 0 later.
        if (position == MainTabManager.getTabType(3)) {
            SPUtils.getInstance().put(PreferenceKeys.RED_DOT, false)
            ImManager.trackEvent("MATCH_10000")
            matchRedDot?.setDotCount(0)
        } else if (position == MainTabManager.getTabType(4)) {
            myRedDot?.setDotCount(0)
            SearchHistoryManager.removeItem("homeMy")
        } else if (position == MainTabManager.getTabType(5)) {
            voiceCallRedDot?.setDotCount(0)
            SearchHistoryManager.removeItem("voiceCall")
        }
        LoganLogger.debug(
            "IM_CLOUD",
            "刷新小红点: Hide RedDot, position = $position"
        )
    }

    fun jumpToTab(index: Int) {
        LoganLogger.debug(TAG, "jumpSwitchFragment:index = $index")
        // The selection is made on the bar; this method does not call switchFragment itself.
        mBottomBar.selectTab(index)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CrashReporter.logMessage("$TAG.onNewIntent")
        if (AccountManager2.isLoggedIn()) {
            ChatManager.connect()
        }
        // A reused activity refetches the index and releases room data, as initOnCreate does,
        // before routing the new intent's action.
        MainInitializer.fetchIndex()
        RoomDataHelper.release()
        handleIntentAction(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The position is written before super so it is present even in the cut-down bundle below.
        outState.putInt("CURRENT_POSITION", currentPosition)
        super.onSaveInstanceState(outState)
        // Bundle 过大时只保留当前 tab 位置
        val bundleSize = AndroidUtils.getBundleSize(outState)
        // The limit is 300 * 1024 = 307200 bytes. Above it, everything super saved, including
        // fragment and view state, is dropped, and restore only gets CURRENT_POSITION.
        if (bundleSize > 300 * 1024L) {
            outState.clear()
            outState.putInt("CURRENT_POSITION", currentPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TraceReporter.startTrace("t_Ui_MainActivity_onDestroy")
        backPressedCallback.remove()
        mainHelper.unbind()
        ScreenFloatManager.getInstance().release()
        WelroRoManager.getInstance().release("main")
        RoomStatusFloatingManager.getInstance().release()
        InstallReferrerHelper.disconnect()
        VoiceCallManager.setBackgroundActivity(null)
        // The array is nulled, so switchFragment, applyFragmentStyle and the tab listeners find no
        // fragment after this point.
        fragments?.clear()
        fragments = null
        AccountManager2.logIdentification("UiMain.onDestroy")
        ImgLoadUtil.clearMemoryCache()
        ThreadManager.release()
        TraceReporter.stopTrace("t_Ui_MainActivity_onDestroy")
    }

    fun showAdList(adDatas: List<MainAdData>?) {
        // The stub is inflated only when the ad view is first needed; later calls reuse the cached
        // view.
        if (mainAdView == null) {
            if (adViewHolder?.root != null) {
                mainAdView = adViewHolder?.root?.findViewById(R.id.main_ad_view)
            }
        }
        mainAdView?.let {
            // Closing an ad passes its id to the view model's closeAd.
            it.showAd(adDatas
            ) { adId: String? -> viewModel.closeAd(adId) }
        }
    }

    fun initRoomRechargeView() {
        if (roomRechargeView == null) {
            if (rechargeViewHolder?.root != null) {
                val view = rechargeViewHolder?.root?.findViewById<RoomRechargeView>(R.id.room_recharge_view)
                roomRechargeView = view
                // Closing the banner sets rechargeClosed. From then on showRoomRecharge hides it
                // until setChargePackage gets another package.
                view?.setOnCloseListener { rechargeClosed = true }
            }
        }
    }

    fun showRoomRecharge(chargePackage: ChargePackage?) {
        if (isDestroyed || isFinishing) return
        val charge = chargePackage?.takeIf { it.isShow }
        // The banner is hidden if there is no showable package, the hot tab is not selected, or
        // the user closed it. Hiding also resets shownChargePackage.
        if (charge == null || !isHotTabSelected() || rechargeClosed){
            hideRoomRecharge()
            return
        }
        // Binding is skipped when the same package is already shown. For example, with package A
        // bound, a second check for A does nothing. After hideRoomRecharge, A binds again.
        if (charge == shownChargePackage) return
        initRoomRechargeView()
        // If the stub produced no recharge view, nothing is bound and shownChargePackage stays
        // unchanged.
        roomRechargeView ?: return
        shownChargePackage = charge
        roomRechargeView!!.setData(charge)
    }

    fun hideRoomRecharge() {
        shownChargePackage = null
        roomRechargeView?.hide()
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // On tab type 2 the party page refreshes first, whichever branch follows.
            if (currentPosition == MainTabManager.getTabType(2)) {
                (fragments?.get(currentPosition) as? HotPartyFragment)?.refreshPartyFragment()
            }
            // Back on any tab other than 0 returns to tab 0. On tab 0, two presses within 2000 ms
            // exit. For example, a press at 10000 ms shows the toast, a press at 11500 ms (1500 ms
            // later) exits, and one at 12500 ms would show the toast again.
            if (currentPosition != 0) {
                jumpToTab(0)
            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = System.currentTimeMillis()
                    Toaster.show(R.string.tips_back_again)
                } else {
                    // With the debug switch on, every activity is finished. Otherwise the task
                    // only goes to the background, and this activity stays alive.
                    if (DebugSwitchState.isAllowDestroyActivities()) {
                        ActivityUtils.finishAllActivities()
                    } else {
                        moveTaskToBack(true)
                    }
                }
            }
        }
    }

    /**
     * Each dot is created once and attached to the bar view for tabs keys 3, 4 and 5. A tab
     * missing from the map leaves its dot null, so later dot updates on it do nothing.
     */
    fun initRedDots() {
        if (matchRedDot == null) {
            val matchTab = tabs[3]
            if (matchTab != null) {
                matchRedDot = RedDotView(this)
                matchRedDot!!.setBg(true)
                matchRedDot!!.setTargetView(mBottomBar.getViewOf(matchTab))
            }
        }
        if (myRedDot == null) {
            val meTab = tabs[4]
            if (meTab != null) {
                myRedDot = RedDotView(this)
                myRedDot!!.setBg(true)
                myRedDot!!.setTargetView(mBottomBar.getViewOf(meTab))
            }
        }
        if (voiceCallRedDot == null) {
            val voiceCallTab = tabs[5]
            if (voiceCallTab != null) {
                voiceCallRedDot = RedDotView(this)
                voiceCallRedDot!!.setBg(true)
                voiceCallRedDot!!.setTargetView(mBottomBar.getViewOf(voiceCallTab))
            }
        }
    }

    fun setupTabListeners() {
        // A double tap tells the tab's fragment that its page is ready, if it implements
        // TabEventListener.
        mBottomBar.setOnDoubleItemClickListener { tab, position ->
            val fragment = fragments?.get(position)
            (fragment as? TabEventListener)?.onPageReady()
        }

        mBottomBar.setOnItemClickListener(object : MainTabBottomBar.OnItemClickListener2 {
            override fun onItemSelected(tab: MainTabData, view: View?, position: Int) {
                if (!isAlive()) { return }
                // The refresh flag is only true for tab type 1 while the main helper's tip is
                // showing.
                val isRefresh = if (position == MainTabManager.getTabType(1)) mainHelper.isTipShowing else false
                // setTabSelected is called before switchFragment, but its listener call is delayed
                // 100 ms, so it lands after the switch is queued.
                setTabSelected(position, isRefresh)
                switchFragment(position)
            }

            override fun onItemReselected(tab: MainTabData, view: View?, position: Int) {
                if (!isAlive()) { return }
                // Tapping the current tab again only notifies that fragment; no transaction runs.
                fragments?.get(position)?.let { fragment ->
                    (fragment as? TabEventListener)?.onTabReselected()
                }
            }
        })
    }

    companion object {

        /**
         * The new and clear-task flags start a fresh task, so the target tab is read in
         * initBeforeOnCreate as KEY_DEFAULT_POSITION. The default -1 asks for no tab.
         */
        fun startWithPosition(context: Context, position: Int? = -1) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("KEY_DEFAULT_POSITION", position)
            context.startActivity(intent)
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        /**
         * The action is routed by handleIntentAction, in initOnCreate for a new activity or in
         * onNewIntent for a reused one.
         */
        fun startWithAction(context: Context, action: String?) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("action", action)
            context.startActivity(intent)
        }

    }

}
