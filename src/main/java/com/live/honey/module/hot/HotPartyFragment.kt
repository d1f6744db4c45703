/*
 * Hosts the party home screen: a top tab pager with a "mine" page, a party room list page and, if
 * the cached index data turns it on, a game page. loadData reads the stored room id, which decides
 * whether the room button creates a room or enters it. It then builds the tabs from cached index
 * data, or fetches that data first and builds the tabs whether the fetch succeeds or fails. Page,
 * visibility and hide changes are passed to the child fragments, which are found by type and
 * picked by currentTab. The event bus is registered in initOnCreateView and unregistered in
 * onDestroyView, which also releases the service notice and the rank animation.
 */
package com.live.honey.module.hot

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.animation2.LoopMode
import app.animation.SlotConfigs
import app.ui.binding.PartyBinding
import eventbus.EventBusHelper
import ui.setDebouncedClickListener as clickEvent
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.IndexBean
import com.live.honey.bean.IndexDataBean
import com.live.honey.bean.RoomCategory
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.live.component.servicenotice.ServiceNoticeComponent
import com.live.honey.live.component.servicenotice.ServiceNoticeView
import com.live.honey.live.event.CreateRoomSucceedEvent
import com.live.honey.module.hot.live.RoomCategory2
import com.live.honey.module.hot.live.hot.HotLiveRoomListFragment
import com.live.honey.module.rank.RankActivity
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper as EventPoster
import app.home.api.IndexRequest
import invite.InviteRoomManager
import media2.RequestFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pager2.PageItem
import app.pager2.setupFragments
import request.defaults.DefaultRequest
import app.uri.ResUri
import app.router.AppRouter
import app.scroll.PlaybackController
import app.main.TabEventListener
import app.config3.AppConfigManager
import app.config3.IndexCache

class HotPartyFragment : BaseLazyFragment<PartyBinding>(PartyBinding::inflate), TabEventListener, View.OnClickListener {
    private var myRoomId: String? = null
    /**
     * Mirrors the pager position, so its values follow the order setupTabs adds pages; 2 exists
     * only when the game page is added. It starts at 1 to match selectTopTab(1).
     */
    private var currentTab = 1 // 0:我的房间 1:派对 2:游戏
    /**
     * Remembers the enlarged tab label so setTextStatus can restore it before styling the next
     * one.
     */
    private var selectedTabText: TextView? = null
    private var rankAnimator: PlaybackController? = null
    private var serviceNotice: ServiceNoticeComponent? = null

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        // Restyles the label, closes the party list's tab selector when the new page is not the
        // party page, then passes false to applyTabSelection for the new page.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentTab = position
            setTextStatus(position)
            if (position != 1) refreshPartyFragment()
            applyTabSelection(position, false)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Starting a drag also closes the selector, so it does not stay open during a swipe.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                refreshPartyFragment()
            }
        }
    }

    /**
     * Resets the previous label to normal weight at 17sp, then bolds the label at position and
     * sets it to 20sp. On the first call selectedTabText is null, so the reset lines do nothing.
     */
    private fun setTextStatus(position: Int) {
        selectedTabText?.paint?.isFakeBoldText = false
        selectedTabText?.textSize = 17f

        val customView = mBinding.topTabLayout.getTabView(position)
        selectedTabText = customView?.findViewById(R.id.custom_tv)
        selectedTabText?.paint?.isFakeBoldText = true
        selectedTabText?.textSize = 20f
    }

    override fun onTabChanged(color: Int) {
        if (!isAlive()) return
        getStatusBarEdgeView()?.setBackgroundColor(color)
    }

    override fun onTabReselected() {
        refreshCurrentTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCreateRoomSucceed(event: CreateRoomSucceedEvent?) {
        if (event != null && !TextUtils.isEmpty(event.roomId)) {
            onRoomCreated(event.roomId)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isDetached || !isAdded) return

        // The party list always gets the hidden flag; another page gets it only while it is the
        // current page.
        findPartyListFragment()?.onHiddenChangedChild(hidden)
        if (currentTab != 1) {
            applyTabSelection(currentTab, hidden)
        }
    }

    override fun onStart() {
        super.onStart()
        // The invite timer starts only if the fragment is already visible when it starts.
        if (isVisible) {
            InviteRoomManager.startChatRoomTimer("onStart")
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (!isAdded) return
        // Becoming visible reloads the current page; becoming invisible passes false for it.
        if (isVisible) {
            refreshCurrentTab()
        } else {
            applyTabSelection(currentTab, false)
        }
    }

    override fun onPageReady() { }
    override fun loadData() {
        // Must run before updateCreateButtonIcon, because the icon is picked from myRoomId.
        loadCachedRoomId()
        updateCreateButtonIcon()
        initTabsOrFetch()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initOnCreateView() {
        super.initOnCreateView()
        EventBusHelper.register(this)
        mBinding.roomIcon.setOnClickListener(this)
        mBinding.searchIcon.setOnClickListener(this)
        mBinding.topBar.setOnClickListener {
            findPartyListFragment()?.hideTabSelectView()
        }
        setupServiceNotice()
        setupRankEntrance()
        mBinding.itemRankView.clickEvent {
            RankActivity.launch(activity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_room -> {
                // An empty myRoomId means the user has no room yet, so the button starts room
                // creation.
                if (TextUtils.isEmpty(myRoomId)) {
                    onCreateRoomClick() // 创建房间
                } else {
                    LiveActivity.startForLive(activity, myRoomId, "enterRoom", "myRoom") // 进入我的房间
                }
            }
            R.id.item_search -> {
                // 搜索
                AppRouter.route("/room/search")
                    .navigate(activity)
            }
        }
        // Runs after every click, whatever the view id, and closes the party selector.
        refreshPartyFragment()
    }

    private fun onCreateRoomClick() { // 点击创建房间
        LiveReport.roomCreateScene = "useractions"
        LiveReport.clickCreateMyRoom()
        LiveActivity.startForCreate(activity)
    }

    fun refreshPartyFragment() {
        findPartyListFragment()?.hideTabSelectView()
    }

    fun loadCachedRoomId() {
        myRoomId = AppConfigManager.getRoomId()
    }

    override fun onDestroyView() {
        // The pager listener is cleared first so its callbacks stop reaching views that are being
        // destroyed.
        mBinding.topTabLayout.setOnPageChangeListener(null)
        serviceNotice?.onDetach()
        serviceNotice = null
        releaseRankAnimator()
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    fun updateCreateButtonIcon() {
        if (!isUiAlive()) return
        mBinding.roomIcon.setImageResource(if (TextUtils.isEmpty(myRoomId)) R.drawable.icon_create_room else R.drawable.icon_my_room)
    }

    private fun onRoomCreated(roomId: String) {
        // The id is saved before the field is set, so a later loadCachedRoomId reads the same
        // value.
        AppConfigManager.setRoomId(roomId)
        myRoomId = roomId
        updateCreateButtonIcon()
    }

    private fun initTabsOrFetch() {
        // With cached category lists the tabs are built at once and no request is sent.
        if (IndexCache.hasCateLists()) {
            setupTabs()
            loadRoomListBackground()
            return
        }

        fetchIndexData()
    }

    private fun setupTabs() {
        val roomListTitle = getString(R.string.text_party_top_tab_mine)
        val partyListTitle = getString(R.string.text_party_top_tab_party)
        val gameListTitle = getString(R.string.text_party_top_tab_game)
        // Stays false when no index data is cached, leaving only two pages.
        val isShowGame = IndexCache.getIndexDataBean()?.isShowGameTab ?: false

        val titles = mutableListOf(roomListTitle, partyListTitle)
        val fragments = mutableListOf<PageItem>(
            PartyMineFragment.newInstance(roomListTitle, 0),
            PartyRoomListFragment.newInstance(partyListTitle, 1),
        )
        if (isShowGame) {
            titles.add(gameListTitle)
            fragments.add(HotLiveRoomListFragment.newInstance(RoomCategory(0), RoomCategory2.NearbyCategory))
        }
        mBinding.topViewPager.setupFragments(
            childFragmentManager,
            lifecycle,
            fragments,
            titles,
        )
        // The listener is attached before the pager is linked to the tab layout.
        mBinding.topTabLayout.setOnPageChangeListener(pageChangeListener)
        mBinding.topTabLayout.setViewPager(mBinding.topViewPager)
        // Starts on the party page, not the first page, without animation.
        selectTopTab(1)
    }

    fun loadRoomListBackground() {
        val indexDataBean = IndexCache.getIndexDataBean()
        showRoomListBackground(indexDataBean?.roomListBg)
    }

    private fun showRoomListBackground(url: String?) {
        if (!isUiAlive()) return
        // A null or empty url hides the background view.
        if (TextUtils.isEmpty(url)) {
            mBinding.partyTopBg.visibility = View.GONE
            return
        }
        mBinding.partyTopBg.visibility = View.VISIBLE
        ImgLoadUtil.loadIntoViewNone(this, mBinding.partyTopBg, url)
    }

    private fun fetchIndexData() {
        // On success with a non-null bean, the index is cached and a DefaultRequest event is
        // posted before the UI check, so both happen even if the view is gone.
        IndexRequest().holdBy(this).execute(object : ApiCallback<IndexDataBean?>() {

            override fun onSuccess(code: Int, bean: IndexDataBean?) {
                super.onSuccess(code, bean)
                if (bean != null) {
                    IndexCache.saveIndex(IndexBean(bean))
                    EventPoster.post(DefaultRequest())
                }
                if (!isUiAlive()) return
                setupTabs()
                loadRoomListBackground()
            }

            // Tabs are built on error too, from whatever is cached; with nothing cached, the game
            // page is left out and the background is hidden.
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                if (!isUiAlive()) return
                setupTabs()
                loadRoomListBackground()
            }
        })
    }

    private fun selectTopTab(position: Int) {
        if (!isUiAlive()) return
        mBinding.topViewPager.setCurrentItem(position, false)
    }

    /**
     * 0 reloads the mine page's children, 1 reloads the party list's visible pages, and 2 reloads
     * the game page if it is visible.
     */
    private fun refreshCurrentTab() {
        when (currentTab) {
            0 -> findRoomListFragment()?.reloadChildFragments()
            1 -> findPartyListFragment()?.reloadVisibleFragments()
            2 -> findHotLiveFragment()?.reloadIfVisible()
        }
    }

    /**
     * The flag goes to a different call on each page: refreshChildFragments, onHiddenChangedChild
     * or setForceRefresh.
     */
    private fun applyTabSelection(position: Int, selected: Boolean) {
        when (position) {
            0 -> findRoomListFragment()?.refreshChildFragments(selected)
            1 -> findPartyListFragment()?.onHiddenChangedChild(selected)
            2 -> findHotLiveFragment()?.setForceRefresh(selected)
        }
    }

    private fun findRoomListFragment(): PartyMineFragment? {
        // Returns null before setupTabs runs, or while the pager has not yet created this page.
        return childFragmentManager.fragments.firstOrNull { it is PartyMineFragment } as? PartyMineFragment
    }

    private fun findPartyListFragment(): PartyRoomListFragment? {
        return childFragmentManager.fragments.firstOrNull { it is PartyRoomListFragment } as? PartyRoomListFragment
    }

    private fun findHotLiveFragment(): HotLiveRoomListFragment? {
        return childFragmentManager.fragments.firstOrNull { it is HotLiveRoomListFragment } as? HotLiveRoomListFragment
    }

    private fun setupRankEntrance() {
        // Uses an infinitely looping asset animation, with the drawable as fallback.
        val uri = RequestFactory.newAssetRequest(
            "pag/party_room_rank_entrance.pag",
            null,
            ResUri.toResUri(R.drawable.icon_party_room_rank),
            LoopMode.INFINITE,
            "room_rank_btn"
        )
        // The controller is created once and then reused.
        if (rankAnimator == null) {
            rankAnimator = mBinding.itemRankView.bind(SlotConfigs.createProvider(), SlotConfigs.createDefaultConfig())
        }
        // Without a context nothing is bound or started.
        context?.let {
            rankAnimator?.bind(it, mBinding.itemRankView, uri)
            rankAnimator?.start()
        }
    }

    private fun setupServiceNotice() {
        // Returns with no component when the fragment has no activity.
        val activity = activity ?: return
        val vm = ServiceNoticeView(mBinding.componentContainer, 0)
        serviceNotice = ServiceNoticeComponent(
            activity,
            vm,
            false
        ) { mIsVisible }.also { it.onAttach() }
    }

    private fun releaseRankAnimator() {
        // Nulling the field lets a later setupRankEntrance create a new controller.
        rankAnimator?.recycle2()
        rankAnimator = null
    }

    fun setRankEntranceVisible(visible: Boolean) {
        if (!isUiAlive()) return
        // Toggles selectTopView; does nothing once the UI is no longer alive.
        mBinding.selectTopView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object
}
