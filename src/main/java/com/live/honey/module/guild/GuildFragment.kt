/*
 * Shows a guild home screen that observes guild info from an activity-scoped view model and either
 * fills the header cards and builds a four-page pager, or shows a no-network empty state with
 * retry. Pages are built once per view unless the first-join flag is true, and tabs are switched
 * only in code because swiping is disabled. A visibility change triggers a throttled reload, and
 * pages not on screen are marked so their refresh is delivered when they are next selected. Tab
 * red dots follow whether SearchHistoryManager holds each tab's key and are redrawn on
 * RedDotEvent. A two-step guide runs until a SpUtils flag is stored, and the voice call heartbeat
 * countdown follows the start, pause and hidden state.
 */
package com.live.honey.module.guild

import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base2.SystemUiConfiguration
import app.config3.IndexCache
import app.guide.ChatCallGuidePage
import app.guide.GuildEarningGuidePage
import app.main.TabEventListener
import app.pager2.PageItem
import app.pager2.setupFragments
import app.log.LoganLogger
import app.coroutines.CoroutineErrorHandler
import org.greenrobot.eventbus.Subscribe
import com.binioter.guideview.GuideBuilder
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.guild.GuildIndexBean
import app.ui.binding.GuildListBinding as FragmentGuildListBinding
import com.live.honey.module.guild.fragment.GuildChatCallFragment
import com.live.honey.module.guild.fragment.GuildEarningFragment
import com.live.honey.module.guild.fragment.GuildGiftFragment
import com.live.honey.module.guild.fragment.GuildTaskFragment
import com.live.honey.module.main.SearchHistoryManager
import com.live.honey.module.voice.VoiceCallHeartBeatManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import router.ActionRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import relation.track.RelationEventReporter
import viewstub.ViewStubProxy
import callevent.RedDotEvent
import java.util.Locale

class GuildFragment : BaseLazyFragment<FragmentGuildListBinding>(FragmentGuildListBinding::inflate), TabEventListener {
    private var emptyView: EmptyView? = null
    /**
     * Time of the last load in elapsedRealtime milliseconds, set by loadData and onRefresh and
     * compared with refreshInterval in onVisibilityChanged.
     */
    private var lastRefreshTime = 0L
    /**
     * Title that is currently bold, kept so setTextStatus can unbold it when another tab is
     * selected.
     */
    private var selectedTitleView: TextView? = null
    /**
     * Changed only by onPageSelected; until a page is selected it stays 0.
     */
    private var currentTabIndex = 0

    /**
     * Pages in display order 0 to 3; an empty list means the pager has not been built for this
     * view, which setupPages uses as its guard.
     */
    private val tabs = mutableListOf<PageItem>()
    /**
     * Indices of pages that missed a throttled refresh; each entry is consumed once, when that
     * page is selected.
     */
    private val pendingRefreshTabs = mutableSetOf<Int>()

    /**
     * Scoped to the activity, so the loaded guild info outlives this fragment's view, while
     * observation is tied to viewLifecycleOwner.
     */
    private val viewModel by activityViewModels<GuildViewModel> { GuildViewModelFactory() }

    // 存储 Tab 索引和 SearchHistory key 的映射
    // 0: 收益, 1: 通话, 2: 收礼, 3: 任务
    private val tabKeys = mapOf(
        0 to "earning",
        1 to "chatCall",
        2 to "acceptGift",
        3 to "task"
    )

    /**
     * Holds the stub for the empty state; getInflateEmptyView looks up the EmptyView through it
     * only when first needed.
     */
    private var emptyViewHolder: ViewStubProxy<*>? = null

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        // Turns off the light system bar appearance that the base configuration would otherwise
        // use.
        systemUiConfiguration.isLightAppearance = false
        return systemUiConfiguration
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // 注册 EventBus 以接收红点通知刷新事件
        EventBusHelper.register(this)

        emptyViewHolder = ViewStubProxy<android.view.View>(mBinding.vsEmptyView)

        // 禁止 ViewPager2 手势滑动
        mBinding.viewPager.isUserInputEnabled = false

        initViewModel()
        initListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        viewModel.register()
    }

    private fun initViewModel() {
        // The pair carries the first-join flag in first and the bean in second; a null pair or a
        // null bean is handled as a failed load.
        viewModel.guildInfo.observe(viewLifecycleOwner) { pair ->
            val bean = pair?.second
            if (pair != null && bean != null) {
                // Hides an empty state that an earlier failed load may have left on screen.
                emptyView?.hide()

                mBinding.guildBindPhoneView.setData(bean.phone)
                mBinding.guildImproveWithdrawView.setData(bean.withdraw) {
                    RelationEventReporter.instance.reportAnchorHomepagePhone(
                        "withdrawal"
                    )
                }
                mBinding.guildChangeProfileView.setData(bean.changeProfile) {
                    RelationEventReporter.instance.reportAnchorHomepagePhone(
                        "changeavatar"
                    )
                }

                setupPages(pair.first, bean)
            } else {
                if (emptyView == null) {
                    // This can still be null if the stub has no view yet, in which case the safe
                    // call below shows nothing.
                    emptyView = getInflateEmptyView()
                }
                // Header cards get null so data from an earlier successful load is not left
                // showing.
                mBinding.guildBindPhoneView.setData(null)
                mBinding.guildImproveWithdrawView.setData(null, null)
                mBinding.guildChangeProfileView.setData(null, null)
                // The retry button calls onRefresh, which reloads through the view model and
                // brings the result back to this observer.
                emptyView?.showEmptyDetail(
                    getString(R.string.text_no_network_title),
                    getString(R.string.text_no_network_desc),
                    getString(R.string.text_retry),
                    R.drawable.ic_empty,
                    true
                )
            }
        }
    }

    fun updateHeaderInfo() {
        // Header values come from IndexCache and not from the network; an online count of 0 or
        // less hides the label and both side images.
        val onlineUser = IndexCache.getOnlineUserCnt()
        if (onlineUser > 0) {
            ViewVisibilityUtils.setVisible(true, mBinding.onlineCountTv, mBinding.startIv, mBinding.endIv)
            // Formatting with Locale.ENGLISH keeps the number in ASCII digits whatever the device
            // locale is.
            mBinding.onlineCountTv.text = String.format(
                    Locale.ENGLISH,
                    AndroidUtils.getString(R.string.text_app_online_count),
                    onlineUser
                )
        } else {
            ViewVisibilityUtils.setVisible(false, mBinding.onlineCountTv, mBinding.startIv, mBinding.endIv)
        }

        val guildMemberSign = IndexCache.getGuildMemberSign()
        if (guildMemberSign != null) {
            // The icon is loaded and the click listener set even when isShow is false; a click
            // routes only when action is not empty.
            mBinding.guildSignIv.visibility = if (guildMemberSign.isShow) View.VISIBLE else View.GONE
            OriginImageLoader.origin(this, mBinding.guildSignIv, guildMemberSign.icon)
            mBinding.guildSignIv.setOnClickListener {
                if (!TextUtils.isEmpty(guildMemberSign.action)) {
                    ActionRouter.open(activity, guildMemberSign.action)
                }
            }
        } else {
            mBinding.guildSignIv.visibility = View.GONE
        }
    }

    /**
     * First load of this fragment, which also starts the refresh throttle.
     */
    override fun loadData() {
        updateHeaderInfo()
        lastRefreshTime = SystemClock.elapsedRealtime()
        viewModel.loadGuildInfo(true)
    }

    override fun onVisibilityChanged(isForceRefresh: Boolean) {
        LoganLogger.trace(TAG, "singleClick:isForceRefresh = $isForceRefresh")

        val now = SystemClock.elapsedRealtime()
        // With the 180000 ms interval, a refresh at 100000 followed by a visibility change at
        // 250000 gives 150000, so nothing reloads; isForceRefresh does not affect this check.
        if (now - lastRefreshTime >= refreshInterval) {
            onRefresh()
            pendingRefreshTabs.clear()
            // Every page except the visible one is marked, so with four tabs and index 1 on screen
            // the set becomes {0, 2, 3}.
            for (i in tabs.indices) {
                if (i != currentTabIndex) {
                    pendingRefreshTabs.add(i)
                }
            }

            // The visible page is told at once, while the marked pages wait for onPageSelected.
            val pageItem = tabs.getOrNull(currentTabIndex)
            (pageItem as? TabEventListener)?.onVisibilityChanged(isForceRefresh)
        }
    }

    override fun onDestroyView() {
        // The page callback is removed before the view is torn down, so it cannot reach a binding
        // that is going away.
        mBinding.tabLayout.setOnPageChangeListener(null)
        super.onDestroyView()
        EventBusHelper.unregister(this)
        viewModel.unregisterEventBus()
        // Heartbeat state is released together with the view, apart from the pause and hidden
        // handling that only cancel the countdown.
        VoiceCallHeartBeatManager.release()
        emptyViewHolder = null
        emptyView = null
        selectedTitleView = null
        // Emptying the list lets setupPages build the pager again when a new view observes guild
        // info.
        tabs.clear()
    }

    override fun onTabChanged(color: Int) {
        // Skips the status bar colour change when the fragment is not alive.
        if(!isAlive()) return
        statusBarEdgeView?.setBackgroundColor(color)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 过滤掉异常场景下的回调
        if (isDetached || !isAdded) return
        if (hidden) {
            VoiceCallHeartBeatManager.cancelSingleCountDown("GuildFragment:onHiddenChanged")
        } else {
            VoiceCallHeartBeatManager.startSingleCountDown("GuildFragment:onHiddenChanged")
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onStart, which restarts the countdown only if the fragment is visible.
        VoiceCallHeartBeatManager.cancelSingleCountDown("GuildFragment:onPause")
    }

    fun onRefresh() {
        // Resets the throttle timer the same way loadData does, but calls loadGuildInfo without an
        // argument.
        lastRefreshTime = SystemClock.elapsedRealtime()
        viewModel.loadGuildInfo()
    }

    override fun onStart() {
        super.onStart()
        if (isVisible) {
            VoiceCallHeartBeatManager.startSingleCountDown("GuildFragment:onStart")
        }
    }

    override fun onTabReselected() {}

    override fun onPageReady() {}

    fun setupPages(firstJoin: Boolean?, bean: GuildIndexBean) {
        // Rebuilds when firstJoin is true or no pages exist; for example firstJoin null with four
        // built tabs returns at once, so a later load only updates the header cards.
        if (firstJoin != true && tabs.isNotEmpty()) {
            return
        }
        
        // The adapter is detached before the list is cleared, so the pager stops using the old
        // pages before new ones are added.
        mBinding.viewPager.adapter = null
        tabs.clear()
        
        tabs.add(GuildEarningFragment())
        tabs.add(GuildChatCallFragment())
        tabs.add(GuildGiftFragment())
        tabs.add(GuildTaskFragment())
        
        mBinding.viewPager.setupFragments(childFragmentManager, lifecycle, tabs)

        mBinding.tabLayout.setOnPageChangeListener(onPageChangeListener)

        // Each tab view takes its title and icon from its PageItem; an iconResId of 0 means no
        // icon, and the red dot is set from that position's key.
        mBinding.tabLayout.setCustomTabView { parent, position, _ ->
            val view = layoutInflater.inflate(R.layout.view_guild_custom_tab, parent, false)
            val titleView = view.findViewById<TextView>(R.id.custom_tv)
            val iconView = view.findViewById<ImageView>(R.id.custom_iv)

            titleView.text = tabs[position].title

            val iconResId = tabs[position].iconResId
            if (iconResId != 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(iconResId)
            } else {
                iconView.visibility = View.GONE
            }

            val key = tabKeys[position]
            val redView = view.findViewById<View>(R.id.red_view)
            if (SearchHistoryManager.contains(key)) {
                redView.visibility = View.VISIBLE
            } else {
                redView.visibility = View.GONE
            }

            view
        }

        mBinding.tabLayout.setViewPager(mBinding.viewPager)

        // Tab 点击监听
        mBinding.tabLayout.setOnTabClickListener { position ->
            setCurrentTab(position)
        }

        //已经展示了新手引导后通话引导
        if (SpUtils.instance.getBoolean("SP_KEY_GUILD_NEW_GUIDE", false)) {
            // Once the guide flag is stored the default tab comes from the bean; otherwise the
            // guide flow chooses the tab.
            setCurrentTab(bean.defaultIndex)
        }

        // Waits 200 ms off the main thread and then returns to lifecycleScope's main dispatcher to
        // start the guide, by which time the view may be gone, which showWalletGuide checks.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.IO) {
                delay(200L)
            }
            showWalletGuide(bean)
        }
    }

    /**
     * 接收 RedDotEvent 事件，刷新 Tab 红点显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRedData(event: RedDotEvent) {
        // Fragment 未显示时不处理 UI 更新，防止 view 被销毁导致空指针
        if (view == null || !isAdded) return
        // Runs only while the fragment is added and has a view.
        refreshRedDots()
    }

    /**
     * 刷新所有 Tab 的红点显示
     */
    fun refreshRedDots() {
        // 先刷新收益模块
        (tabs.firstOrNull { it is GuildEarningFragment } as? GuildEarningFragment)?.reloadModules()
        
        // Earning modules are reloaded first, then every tab's dot is shown or hidden by whether
        // its key is present in SearchHistoryManager.
        for (i in 0 until mBinding.tabLayout.tabCount) {
            val tabView = mBinding.tabLayout.getTabView(i)
            val redView = tabView?.findViewById<View>(R.id.red_view)
            val key = tabKeys[i]
            if (SearchHistoryManager.contains(key)) {
                redView?.visibility = View.VISIBLE
            } else {
                redView?.visibility = View.GONE
            }
        }
    }

    @SuppressLint("ResourceType")
    fun showWalletGuide(bean: GuildIndexBean) {
        //已经展示了新手引导后通话引导
        if (SpUtils.instance.getBoolean("SP_KEY_GUILD_NEW_GUIDE", false)) {
            // Guide already finished, so the guide overlay is hidden and nothing is shown.
            mBinding.guideLayout.visibility = View.GONE
            return
        }

        if (ActivityUtils.isActivityAlive(activity) && view != null) {
            // A placeholder view over the first tab is made visible as the highlight target for
            // the earning guide page.
            mBinding.guideFakeFirstTab.visibility = View.VISIBLE
            val guideBuilder = GuideBuilder()
                .setTargetView(mBinding.guideFakeFirstTab)
                .setAlpha(150)
                .setHighTargetCorner(AndroidUtils.dpToPx(10))
                .setHighTargetPadding(0)
                .setAutoDismiss(false)
                .setOutsideTouchable(false)
                .i(false)
                .setEnterAnimationId(R.anim.fade_in)
                .addComponent(GuildEarningGuidePage(bean.wallet))

            guideBuilder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {}
                    override fun onDismiss() {
                        // Closing the first guide hides its placeholder, moves to page 1 (chat
                        // call) and opens the second step.
                        mBinding.guideFakeFirstTab.visibility = View.INVISIBLE

                        val currentItem = 1
                        setCurrentTab(currentItem)

                        showSignGuide()
                    }
                })
            val guide = guideBuilder.createGuide()
            guide.setShouldCheckLocInWindow(true)
            guide.show(activity)
        }
    }

    @SuppressLint("ResourceType")
    fun showSignGuide() {
        if (ActivityUtils.isActivityAlive(activity) && view != null) {
            // The second step highlights a placeholder covering the last three tabs.
            mBinding.guideFakeLastThreeTabs.visibility = View.VISIBLE
            val guideBuilder = GuideBuilder()
                .setTargetView(mBinding.guideFakeLastThreeTabs)
                .setAlpha(150)
                .setHighTargetCorner(AndroidUtils.dpToPx(10))
                .setHighTargetPadding(0)
                .setAutoDismiss(false)
                .setOutsideTouchable(false)
                .i(false)
                .setEnterAnimationId(R.anim.fade_in)
                .addComponent(ChatCallGuidePage())

            guideBuilder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {}
                    override fun onDismiss() {
                        mBinding.guideLayout.visibility = View.GONE
                        // The flag is stored only when this second guide closes; if it never
                        // opens, the whole guide runs again on the next pager setup.
                        SpUtils.instance.put("SP_KEY_GUILD_NEW_GUIDE", true)
                    }
                })
            val guide = guideBuilder.createGuide()
            guide.setShouldCheckLocInWindow(true)
            guide.show(activity)
        }
    }

    /**
     * 设置当前Tab
     */
    fun setCurrentTab(index: Int) {
        if (!isAlive()) {
            return
        }

        // Jumping without animation still calls onPageSelected, which updates bold text, red dots
        // and pending refreshes.
        mBinding.viewPager.setCurrentItem(index, false)
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Selection is recorded first, so onVisibilityChanged knows which page is on screen.
            currentTabIndex = position
            setTextStatus(position)

            // 每次点击tab，如果这个tab上有红点，就去掉红点
            val key = tabKeys[position]
            // Selecting a tab clears its dot: selecting index 2 removes "acceptGift" and redraws
            // every dot.
            if (!TextUtils.isEmpty(key)) {
                SearchHistoryManager.removeItem(key!!)
                refreshRedDots()
            }

            GuildReporter.reportAnchorTab(position)

            // A page marked by onVisibilityChanged gets its delayed refresh here, with
            // isForceRefresh set to false.
            if (pendingRefreshTabs.contains(position)) {
                pendingRefreshTabs.remove(position)

                val pageItem = tabs.getOrNull(position)
                (pageItem as? TabEventListener)?.onVisibilityChanged(false)
            }
        }
    }

    private fun getInflateEmptyView(): EmptyView? {
        var emptyView: EmptyView? = emptyView
        // Returns the cached view when present; otherwise it looks it up only if the stub already
        // has a view, and then caches it and wires retry to onRefresh.
        if (emptyView == null && emptyViewHolder?.view != null) {
            emptyView = emptyViewHolder?.view?.findViewById(R.id.empty_view)
            this.emptyView = emptyView
            emptyView?.bindTargetListView(mBinding.coordinatorLayout)
            emptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                override fun onRetryButtonClick() {
                    onRefresh()
                }
            })
        }
        return emptyView
    }

    private fun setTextStatus(position: Int) {
        //取消前一个
        selectedTitleView?.paint?.isFakeBoldText = false

        val tabView = mBinding.tabLayout.getTabView(position)
        val titleView = tabView?.findViewById<TextView>(R.id.custom_tv)

        selectedTitleView = titleView
        //设置选中的tab为加粗
        titleView?.paint?.isFakeBoldText = true
    }

    companion object {
        /**
         * Refresh throttle in milliseconds: 30 seconds when the platform config is enabled,
         * otherwise 3 minutes.
         */
        private val refreshInterval = if (PlatformIdConfig.instance.isEnabled()) 30000 else 180000
    }
}
