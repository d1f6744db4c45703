/*
 * Connects the main tab screen to app-wide services, the EventBus and the IM connection, and
 * routes incoming events to the tab fragments. bind() stores the activity and a weak reference to
 * its MainTabHost, starts the services and registers this object as a subscriber and IM listener.
 * unbind() undoes this and releases the tip popups. Event handlers run on the main thread and
 * reach fragments, the tab bar and tab items only through the host, so every lookup yields null
 * once the host is gone. Tab tips are routed by onEventMainTabTip and drawn by showImTip,
 * showRoomTip or showCardTip, each anchored on a bottom-bar item.
 */
package com.live.honey.module.main

import android.graphics.Color
import android.text.TextUtils
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.config3.AppConfigManager
import app.config3.IndexCache
import app.debug.InReleaseDebugger
import app.log.LoganLogger
import app.logging3.SalvageLogHelper
import app.main.MainTabHost
import app.popup.GlobalTipsPopup
import org.greenrobot.eventbus.Subscribe
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.im.alert.AppVersionUpgradeData
import com.live.honey.bean.im.alert.MainTabTipData
import com.live.honey.bean.im.reddot.ImChangeTabMode
import com.live.honey.bean.im.reddot.ImEntranceMenu
import com.live.honey.bean.im.reddot.ImFirstCharge
import com.live.honey.bean.im.reddot.ImNewMoment
import com.live.honey.bean.im.reddot.ImPersonalAnchor
import com.live.honey.bean.im.reddot.ImSalvageLog
import com.live.honey.bean.im.reddot.ImSuperExposure
import com.live.honey.bean.event.ReconnectShowEvent
import com.live.honey.live.LiveActivity
import com.live.honey.module.dialog.GlobalDialogHelper
import com.live.honey.module.feed.ui.MomentRecommendFragment
import com.live.honey.module.guild.GuildFragment
import com.live.honey.module.hot.HotPartyFragment
import com.live.honey.module.hot.view.like.LikeLogic
import com.live.honey.module.login.manager.ApkSecurityCheckManager
import com.live.honey.module.match.MatchFragment
import com.live.honey.module.me.ui.PersonalCenterFragment
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.message.MessageListFragment
import com.live.honey.module.message.greetfold.GreetFoldManager
import com.live.honey.module.notification.UserPresentReceiver
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.list.VoiceCallListFragment2
import com.live.honey.module.wallet.GooglePayManager
import com.live.honey.module.webview.WebCallNativePayManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.AudioHelper
import com.live.honey.view.BubblePopupWindow
import com.live.honey.view.MainTabBottomBar
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import config.ConfigManager
import callback.ConfirmCallback
import state.DefaultState
import chat.ChatManager
import invite.InviteRoomManager
import request.defaults.DefaultRequest
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper as EventPoster
import eventbus.EventBusHelper
import imstate.ImStateListener
import reddot.RedDotRefreshEvent
import task.MainThread
import abtest.AbTestManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance serves a single main activity between bind and unbind. It keeps the activity, its
 * host and one popup slot per tip kind (im, room and card).
 */
@Suppress("SpellCheckingInspection")
class MainManager {

    /**
     * Strong reference used as the popup context and for the isActivityAlive checks. unbind nulls
     * it.
     */
    private var activity: FragmentActivity? = null
    /**
     * Each popup slot holds the last tip of its kind, so the next tip of that kind dismisses it
     * first. unbind releases all three.
     */
    private var imTipPopup: GlobalTipsPopup? = null
    private var roomTipPopup: GlobalTipsPopup? = null
    private var cardTipPopup: GlobalTipsPopup? = null
    /**
     * Set in bind to 8dp converted to pixels and used for the popup offsets. Tips built before
     * bind would use 0.
     */
    private var tipMargin = 0

    /**
     * getHost reads through this reference, so it returns null after unbind clears it or after the
     * host is collected. Every fragment, tab-map and tab-bar lookup then short-circuits.
     */
    private var activityRef: WeakReference<MainTabHost?>? = null
    /**
     * Lazy, so the receiver is only created when bind first registers it.
     */
    private val userPresentReceiver by lazy {
        UserPresentReceiver()
    }

    /**
     * Both tip colours persist between tips. applyTipColors overwrites one only when the tip
     * supplies a parsable value, so a tip without colours reuses the last ones parsed.
     */
    private var tipBgColor: Int = AndroidUtils.getColor2(R.color.white)
    private var tipTextColor: Int = AndroidUtils.getColor2(R.color.black)
    /**
     * Only card tips set this flag. It turns true right after the card popup is shown and false
     * 300ms after it is dismissed.
     */
    private var tipShowing = false

    /**
     * References and tipMargin are set before registering with the EventBus and the IM listener,
     * so handlers that fire after registration can find the host.
     */
    fun bind(activity: FragmentActivity, activityRef: MainTabHost?) {
        tipMargin = AndroidUtils.dpToPx(8)
        this.activity = activity
        this.activityRef = WeakReference(activityRef)
        GooglePayManager.queryPurchases()
        SearchHistoryManager.loadHistory()
        AbTestManager.init()
        GlobalDialogHelper.register()
        VoiceCallManager.register()
        ApkSecurityCheckManager.registerEventBus()
        ConfigManager.registerEventBus()
        AudioHelper.registerVolumeReceiver()
        ChatManager.connect()
        userPresentReceiver.register()
        WebCallNativePayManager.register()
        EventBusHelper.register(this)
        ChatManager.getConnectionManager().getListeners().addListener(imLinkListener)
        GreetFoldManager.init()
        InviteRoomManager.refreshTimeout()
        LocationRepository.initLocation()
    }

    /**
     * References are cleared first, so any callback arriving during teardown finds no host. Popups
     * are released last and their slots nulled, so a later bind starts with no stale tips.
     */
    fun unbind() {
        this.activity = null
        this.activityRef?.clear()
        this.activityRef = null
        LikeLogic.cancelJob()
        GooglePayManager.release()
        SearchHistoryManager.clearCache()
        AbTestManager.release()
        GlobalDialogHelper.dismissAll()
        VoiceCallManager.unregister()
        ApkSecurityCheckManager.unregisterEventBus()
        ConfigManager.unregisterEventBus()
        AudioHelper.release()
        ChatManager.release()
        userPresentReceiver.unregister()
        EventBusHelper.unregister(this)
        ChatManager.getConnectionManager().getListeners().removeListener(imLinkListener)
        GreetFoldManager.closeDialog()
        WebCallNativePayManager.release()
        CoroutineManager.cancelAll()
        InviteRoomManager.releaseChatRoomTimer()
        LocationRepository.stop()
        cardTipPopup?.release()
        cardTipPopup = null
        roomTipPopup?.release()
        roomTipPopup = null
        imTipPopup?.release()
        imTipPopup = null
    }

    /**
     * Each cast uses as?, so a tab whose fragment is not created yet, or whose slot holds another
     * fragment type, is simply skipped. posting refreshTabs delays the tab rebuild until the tab
     * bar's queued work has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventConfigRequest(@Suppress("UNUSED_PARAMETER") request: DefaultState?) {
        (getFragment(4) as? PersonalCenterFragment)?.bindFacebookItem()
        (getFragment(2) as? HotPartyFragment)?.apply {
            loadCachedRoomId()
            updateCreateButtonIcon()
        }
        (getFragment(3) as? MessageListFragment)?.updateCreateGroupVisibility()
        showUpgradePopup()
        getTabBar()?.post { getHost()?.refreshTabs() }
    }

    /**
     * Refreshes the index-driven headers and banners. The charge package is taken from IndexCache,
     * so it reflects whatever onEventFirstRechargeStatus last stored.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIndexRequest(request: DefaultRequest) {
        (getFragment(1) as? MatchFragment)?.refreshHeaderViews()
        (getFragment(6) as? GuildFragment)?.updateHeaderInfo()
        (getFragment(3) as? MessageListFragment)?.refreshHeaderAndCharge()
        (getFragment(2) as? HotPartyFragment)?.loadRoomListBackground()
        (activity as? MainActivity)?.setChargePackage(IndexCache.getRoomAccumulateChargePackage())
        GreetFoldManager.refreshStatus()
    }

    /**
     * Calls the host's selectTab with position 3, then passes the moment image URL to both the
     * message-list header and the moment fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNewMoment(bean: ImNewMoment) {
        getHost()?.selectTab(3)
        (getFragment(3) as? MessageListFragment)?.setHeaderText(bean.imgUrl)
        (getFragment(7) as? MomentRecommendFragment)?.showFollowingEntrance(bean.imgUrl)
    }

    /**
     * The three parts are handled independently. A null part is skipped and leaves its earlier
     * IndexCache value in place, while a present part is cached even when no fragment is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFirstRechargeStatus(bean: ImFirstCharge) {
        bean.firstCharge?.firstChargePackage?.let {
            IndexCache.setFirstChargePackage(it)
            (getFragment(1) as? MatchFragment)?.updateChargeBanner(
                bean.firstCharge?.firstChargePackage
            )
        }
        bean.firstCharge?.unlimitedChat?.let {
            IndexCache.setUnlimitedChat(it)
            (getFragment(3) as? MessageListFragment)?.showChargeEntry((bean.firstCharge?.unlimitedChat))
        }
        bean.firstCharge?.roomAccumulateChargePackage?.let {
            IndexCache.setRoomAccumulateChargePackage(it)
            (activity as? MainActivity)?.setChargePackage(it)
        }
    }

    /**
     * The anchor data is cached before the UI is touched, so the personal centre fragment can bind
     * it later even if it is absent now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPersonalAnchor(bean: ImPersonalAnchor) {
        bean.personalAnchor?.let {
            IndexCache.setPersonalAnchor(it)
            (getFragment(4) as? PersonalCenterFragment)?.bindAnchorBanner(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSuperExposure(bean: ImSuperExposure) {
        (getFragment(1) as? MatchFragment)?.setBoostState(bean.superExposure)
    }

    /**
     * A null tabMode is ignored. Otherwise the converted integer is stored in AppConfigManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeTabMode(bean: ImChangeTabMode) {
        bean.tabMode?.let { AppConfigManager.setTabMode(it.toInt()) }
    }

    /**
     * The bottom bar is made visible only when isShow is true. A null event or false hides it. The
     * tracking event is sent only when it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReconnectShow(reconnectShowEvent: ReconnectShowEvent?) {
        getHost()?.setBottomBarVisible(reconnectShowEvent?.isShow == true)
        if (reconnectShowEvent?.isShow == true) {
            ChatTracker.send("show_imreconnect_pop")
        }
    }

    /**
     * Acts only for chatType 4 with positive data. For example, data 3 calls the host's
     * selectTab(3), while data 0 or null does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageRedDot(param: MessageEvent) {
        if (param.chatType == 4) {
            val data = param.data
            if (data != null) {
                if ((data as Int) > 0) {
                    getHost()?.selectTab(3)
                }
            }
        }
    }

    /**
     * A null or empty redDotId is ignored. Otherwise the id is passed as a one-element list to
     * SearchHistoryManager, positions 4 and 5 are selected, two fragments refresh, and a
     * RedDotRefreshEvent is posted for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventEntranceMenuRedDots(imEntranceMenu: ImEntranceMenu?) {
        imEntranceMenu?.redDotId?.takeIf { it.isNotEmpty() }?.let {
            SearchHistoryManager.setHistory(listOf(it))
            getHost()?.selectTab(4)
            getHost()?.selectTab(5)
            (getFragment(4) as? PersonalCenterFragment)?.refreshSettingSwitches()
            (getFragment(6) as? GuildFragment)?.refreshRedDots()
            EventPoster.post(RedDotRefreshEvent())
        }
    }

    /**
     * Only an explicit isShowInTab of false stops the tip; null passes. "card" goes to
     * handleCardTip and returns. "room" anchors on the tab bar when forced or when position 2 is
     * not the current tab. "im" also needs the top activity not to be a LiveActivity. For example,
     * an im tip with force null while position 3 is current yields a null view, so nothing is
     * shown. Unknown types also yield null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainTabTip(data: MainTabTipData?) {
        if (data == null || data.isShowInTab == false) {
            return
        }
        val view = when {
            TextUtils.equals(data.positionType, "card") -> {
                handleCardTip(data)
                return
            }

            TextUtils.equals(data.positionType, "room") -> {
                if (data.force == true || !isTabActive(2)) getTabBar() else null

            }

            TextUtils.equals(data.positionType, "im") -> {
                if (!isInLiveActivity() && (data.force == true || !isTabActive(3))) getTabBar() else null
            }
            else -> {
                null
            }
        }
        // The view is non-null only for room or im, so the else branch always means im. Posting
        // runs the popup after the tab bar's pending work.
        view?.post {
            if (TextUtils.equals(data.positionType, "room")) {
                showRoomTip(data)
            } else {
                showImTip(data)
            }
        }
    }

    /**
     * The debug log and toast fire even when no config is attached. The config is applied only
     * when present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSalvageLog(imSalvageLog: ImSalvageLog?) {
        // ==================== IM 打捞日志指令处理 START ====================
        InReleaseDebugger.logDebug("收到打捞日志指令")
        InReleaseDebugger.showToast("收到打捞日志指令")
        imSalvageLog?.config?.let { SalvageLogHelper.applyStarImConfig(it) }
        // ==================== IM 打捞日志指令处理 END ====================
    }

    /**
     * Any earlier im tip is dismissed and dropped first. If position 3 has no tab item or the bar
     * has no view for it, the method returns before building a popup or recording the show.
     */
    private fun showImTip(data: MainTabTipData) {
        if (imTipPopup?.isShowing == true) {
            imTipPopup?.dismiss()
        }
        imTipPopup = null
        val bubble = getTabMap()?.get(3) ?: return
        val view = getTabBar()?.getViewOf(bubble) ?: return
        activity?.let {
            applyTipColors(data)
            imTipPopup = GlobalTipsPopup(it)
                .setAnchorView(view)
                .setPosition(BubblePopupWindow.ArrowDirection.TOP)
                .setBackgroundColor(tipBgColor)
                .setText(data.text)
                .setTextColor(tipTextColor)
                .setTextSize(14f)
                .setImageUrl(data.icon)
                .setPopupOffsets(
                    tipMargin,
                    tipMargin,
                    tipMargin,
                    0
                )
                .setConfirmListener(object : ConfirmCallback {
                    // A tap records the click for position 3 and switches to that position's tab
                    // type.
                    override fun onConfirm() {
                        MainTracker.clickBottomTabTips(3)
                        switchFragment(MainTabManager.getTabTypeOrZero(3))
                    }
                })
                .buildPopup()
                .show()
        }
        MainTracker.showBottomTabTips(3)
    }

    /**
     * Same flow as showImTip, but anchored on position 2.
     */
    private fun showRoomTip(data: MainTabTipData) {
        if (roomTipPopup?.isShowing == true) {
            roomTipPopup?.dismiss()
        }
        roomTipPopup = null
        val bubble = getTabMap()?.get(2) ?: return
        val view = getTabBar()?.getViewOf(bubble) ?: return
        activity?.let {
            applyTipColors(data)
            roomTipPopup = GlobalTipsPopup(it)
                .setAnchorView(view)
                .setPosition(BubblePopupWindow.ArrowDirection.TOP)
                .setBackgroundColor(tipBgColor)
                .setText(data.text)
                .setTextColor(tipTextColor)
                .setTextSize(14f)
                .setImageUrl(data.icon)
                .setPopupOffsets(
                    tipMargin,
                    tipMargin,
                    tipMargin,
                    0
                )
                .setConfirmListener(object : ConfirmCallback {
                    // A tap records the click for position 2 and switches to that position's tab
                    // type.
                    override fun onConfirm() {
                        MainTracker.clickBottomTabTips(2)
                        switchFragment(MainTabManager.getTabTypeOrZero(2))
                    }
                })
                .buildPopup()
                .show()
        }
        MainTracker.showBottomTabTips(2)
    }

    /**
     * Shows the card tip when forced, or when neither position 5 nor position 1 is the current
     * tab. The show is posted to the tab bar.
     */
    private fun handleCardTip(data: MainTabTipData) {
        if (data.force == true || (!isTabActive(5) && !isTabActive(1))) {
            getTabBar()?.post {
                showCardTip(data)
            }
        }
    }

    /**
     * The anchor is the item at position 5 if present, otherwise position 1. If neither exists,
     * nothing happens.
     */
    private fun showCardTip(data: MainTabTipData) {
        if (cardTipPopup?.isShowing == true) {
            cardTipPopup?.dismiss()
        }
        cardTipPopup = null
        val bubble = getTabMap()?.get(5) ?: getTabMap()?.get(1) ?: return
        val view = getTabBar()?.getViewOf(bubble) ?: return
        activity?.let {
            applyTipColors(data)
            cardTipPopup = GlobalTipsPopup(it)
                .setAnchorView(view)
                .setPosition(BubblePopupWindow.ArrowDirection.TOP)
                .setBackgroundColor(tipBgColor)
                .setText(data.text)
                .setTextColor(tipTextColor)
                .setTextSize(14f)
                .setImageUrl(data.icon)
                .setPopupOffsets(
                    tipMargin,
                    tipMargin,
                    tipMargin,
                    0
                )
                .setConfirmListener(object : ConfirmCallback {
                    override fun onConfirm() {
                        // The activity may have died while the popup was open, so the tap is
                        // ignored in that case.
                        if (!ActivityUtils.isActivityAlive(activity)) {
                            return
                        }
                        // The target depends on the anchor's id. Id 1 marks its tab selected on
                        // the host. Id 5 scrolls the voice-call list to the top and records
                        // tracking code 6. Any other id leaves tabId at 0, so switchFragment(0)
                        // runs.
                        var tabId = 0
                        when {
                            bubble.id == 1 -> {
                                MainTracker.clickBottomTabTips(1)
                                tabId = MainTabManager.getTabTypeOrZero(1)
                                getHost()?.setTabSelected(tabId, true)
                            }
                            bubble.id == 5 -> {
                                MainTracker.clickBottomTabTips(6)
                                tabId = MainTabManager.getTabTypeOrZero(5)
                                ((getFragmentArray()?.get(tabId) as? VoiceCallListFragment2))?.scrollTop()
                            }
                        }
                        switchFragment(tabId)
                    }
                })
                .setDismissListener {
                    activity?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) {
                        withContext(Dispatchers.IO) {
                            delay(300L)
                        }
                        tipShowing = false
                    }
                }
                .buildPopup()
                .show()
            tipShowing = true
        }
        // Show tracking mirrors the click codes: id 1 records 1 and id 5 records 6.
        if (bubble.id == 1) {
            MainTracker.showBottomTabTips(1)
        } else if (bubble.id == 5) {
            MainTracker.showBottomTabTips(6)
        }
    }

    /**
     * pos is a tab type, not a position, and is passed straight to the tab bar. It does nothing
     * when the activity is null or not alive.
     */
    fun switchFragment(pos: Int) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        LoganLogger.debug("MainManager", "jumpSwitchFragment:index = $pos")
        getTabBar()?.selectTab(pos)
    }

    /**
     * Uses getTabType, unlike getFragment, which uses getTabTypeOrZero.
     */
    private fun isTabActive(position: Int): Boolean =
        getCurrentTab() == MainTabManager.getTabType(position)

    /**
     * Converts a position into a tab type, then reads that key from the host's fragment
     * SparseArray. Missing keys give null.
     */
    private fun getFragment(position: Int): Fragment? =
        getFragmentArray()?.get(MainTabManager.getTabTypeOrZero(position))

    private fun getFragmentArray(): SparseArray<Fragment>? = getHost()?.getFragmentsOrNull()

    private fun getTabMap(): LinkedHashMap<Int, MainTabData>? = getHost()?.getTabItems()

    private fun getTabBar(): MainTabBottomBar? = getHost()?.getTabBar()

    /**
     * Returns 0 when no host is bound, and isTabActive compares that 0 like any other tab type.
     */
    private fun getCurrentTab(): Int = getHost()?.getCurrentTab() ?: 0

    private fun getHost(): MainTabHost? = activityRef?.get()

    /**
     * Checks the app's top activity, not this activity, so an open live room blocks im tips.
     */
    private fun isInLiveActivity(): Boolean {
        return ActivityUtils.getTopActivity() is LiveActivity
    }

    /**
     * Copies four fields from the configured upgrade popup into the dialog data. When there is no
     * upgrade or no popup, nothing is shown.
     */
    fun showUpgradePopup() {
        AppConfigManager.getUpgrade()?.popup?.let {
            GlobalDialogHelper.showAppVersionUpgrade(
                AppVersionUpgradeData().apply {
                    force = it.force
                    upgradeAction = it.upgradeAction
                    title = it.title
                    content = it.content
                }
            )
        }
    }

    /**
     * Parse failures are caught and printed. The background is parsed before the text, so an
     * invalid bgColor skips the text colour too. For example, a bgColor of "zz" leaves both
     * colours unchanged even when textColor is valid.
     */
    private fun applyTipColors(data: MainTabTipData) {
        try {
            if (!TextUtils.isEmpty(data.bgColor)) {
                tipBgColor = Color.parseColor(data.bgColor!!)
            }
            if (!TextUtils.isEmpty(data.textColor)) {
                tipTextColor = Color.parseColor(data.textColor!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reflects card tips only, including the 300ms after dismissal.
     */
    val isTipShowing: Boolean
        get() = tipShowing

    /**
     * The fragment is looked up on the calling thread and the UI calls run on the main thread.
     * Statuses 1 and 2 update both the connection status and the status UI. 3, 5, 6 and 10 update
     * only the UI. 0, 4, 11 and 12 update only the connection status. Any other value is ignored.
     * For example, status 5 calls only updateImStatusUi(5).
     */
    private val imLinkListener = object : ImStateListener {
        override fun onStateChange(status: Int) {
            LoganLogger.debug("MainManager", "onStateChange: im link status: $status")
            val messageListFragment = getFragment(3) as? MessageListFragment
            MainThread.runOnMain {
                when (status) {
                    1, 2 -> {
                        messageListFragment?.updateConnectStatus(status)
                        messageListFragment?.updateImStatusUi(status)
                    }

                    3, 5, 6, 10 -> {
                        messageListFragment?.updateImStatusUi(status)
                    }

                    0, 4, 11, 12 -> {
                        messageListFragment?.updateConnectStatus(status)
                    }
                }
            }
        }
    }

    companion object {}
}
