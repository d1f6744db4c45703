/*
 * A fragment that shows one category of live rooms as a paged list, with a stack of optional
 * header views above the rooms. Loads start in loadData, doRefresh or doLoadMore and go through
 * loadPage to the view model; results come back through the observed listState into
 * onViewModelState. On a refresh, bindRoomList rebuilds every header in a fixed order, and each
 * header's position is taken from the one before it, so that order must be kept. Rooms then pass
 * through a filter task into the adapter. Visibility callbacks drive timed auto-refresh and banner
 * autoplay, follow-living data arrives through a repository listener, and an event-bus event
 * forces a reload.
 */
package com.live.honey.module.hot.live.hot

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.Subscribe
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.base.ktx.FragmentVisibleListener
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FollowLivingData
import com.live.honey.bean.HotListRoomInfo
import com.live.honey.bean.RoomCategory
import com.live.honey.bean.SimpleRoomInfo
import com.live.honey.bean.event.ActivityCenterReceiveEvent
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.PartyMineFragment
import com.live.honey.module.hot.live.FollowLivingDataRepository
import com.live.honey.module.hot.live.RoomCategory2
import com.live.honey.module.hot.live.RoomListViewModel
import com.live.honey.module.hot.live.RoomListViewModelFactory
import com.live.honey.module.hot.live.adapter.HotLiveRoomAdapter
import com.live.honey.module.hot.view.RoomListActivityCenterHeaderView
import com.live.honey.module.hot.view.RoomListBannerHeaderView
import com.live.honey.module.hot.view.RoomListBannerListHeaderView
import com.live.honey.module.hot.view.RoomListCountryHeaderView
import com.live.honey.module.hot.view.RoomListFollowingHeaderView
import com.live.honey.module.hot.view.RoomListHotActivityHeaderView
import com.live.honey.module.hot.view.RoomListOperatorHeaderView
import com.live.honey.module.hot.view.RoomListRoomGameModuleHeaderView
import com.live.honey.module.hot.view.RoomListTitleHeaderView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import router.ActionRouter
import org.greenrobot.eventbus.ThreadMode
import decoration.GridSpacingItemDecoration
import eventbus.EventBusHelper
import ui.setMaxFlingVelocity
import app.pager2.PageItem
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import task.MainThread
import app.ui.binding.PartyLiveListBinding
import app.debug.DebugSwitchState

class HotLiveRoomListFragment :
    BaseListFragment<PartyLiveListBinding>(PartyLiveListBinding::inflate),
    FragmentVisibleListener,
    PageItem,
    FollowLivingDataRepository.FollowLivingListener {

    /**
     * Read from the arguments in initOnCreateView; it stays null when the fragment was built
     * without arguments.
     */
    private var category: RoomCategory? = null
    /**
     * Header positions within the adapter. Each update* method starts its index equal to its
     * predecessor's and adds one only when it places its own header, so absent headers take no
     * slot.
     */
    private var operatorHeaderIndex = 0
    private var activityCenterHeaderIndex = 0
    private var followingHeaderIndex = 0
    private var bannerHeaderIndex = 0
    private var activityHeaderIndex = 0
    private var countryHeaderIndex = 0
    private var bannerListHeaderIndex = 0
    private var gameModuleHeaderIndex = 0
    private var titleHeaderIndex = 0
    /**
     * Set when the view is created and again on every visible pass of refreshIfVisible, so the
     * auto-refresh interval counts from the last time the tab was shown, not from the last load.
     */
    private var lastRefreshTime: Long = 0
    /**
     * While true, refreshIfVisible skips auto-refresh and stops the banner, even when the fragment
     * is visible.
     */
    private var needRefresh = false
    /**
     * True only while the normal-type banner header is placed, so banner impressions are reported
     * only when that header is actually in the list.
     */
    private var bannerShown = false
    private var countryHeaderView: RoomListCountryHeaderView? = null
    private var bannerHeaderView: RoomListBannerHeaderView? = null
    private var activityHeaderView: RoomListHotActivityHeaderView? = null
    private var followingHeaderView: RoomListFollowingHeaderView? = null
    private var operatorHeaderView: RoomListOperatorHeaderView? = null
    private var activityCenterHeaderView: RoomListActivityCenterHeaderView? = null
    private var bannerListHeaderView: RoomListBannerListHeaderView? = null
    private var gameModuleHeaderView: RoomListRoomGameModuleHeaderView? = null
    private var titleHeaderView: RoomListTitleHeaderView? = null
    /**
     * Requested inline position of the follow-living placeholder row. loadRoomsAsync can lower it
     * to the list size, and onFollowLivingDataChanged uses it to find that row.
     */
    private var followLivingIndex = 0

    /**
     * Created lazily so that initOnCreateView and getAdapter share one adapter instance.
     */
    private val roomAdapter: HotLiveRoomAdapter by lazy { createRoomAdapter() }

    private val viewModel: RoomListViewModel by viewModels { RoomListViewModelFactory() }

    /**
     * Like the bind* methods below, the header view is built once and reused. With no context and
     * no existing view it returns null, and that null is passed straight to setHeaderView.
     */
    private fun createFollowingHeader(): View? {
        if (followingHeaderView == null) {
            val context = context
            if (context != null) {
                followingHeaderView = RoomListFollowingHeaderView(context)
            }
        }
        return followingHeaderView
    }

    private fun createRoomAdapter() = HotLiveRoomAdapter(null, 1)

    /**
     * Rebinding pushes fresh data into the cached view, so a header keeps its instance across
     * refreshes until its update method removes it.
     */
    private fun bindGameModuleHeader(info: HotListRoomInfo): View? {
        if (gameModuleHeaderView == null) {
            val context = context
            if (context != null) {
                gameModuleHeaderView = RoomListRoomGameModuleHeaderView(context)
            }
        }
        gameModuleHeaderView?.setData(info.gameConfig)
        return gameModuleHeaderView
    }

    private fun bindBannerListHeader(info: HotListRoomInfo): View? {
        if (bannerListHeaderView == null) {
            val context = context
            if (context != null) {
                bannerListHeaderView = RoomListBannerListHeaderView(context)
            }
        }
        bannerListHeaderView?.setData(info.getBanners())
        return bannerListHeaderView
    }

    /**
     * Listeners are attached only when the banner view is first created, so repeated refreshes do
     * not stack duplicate page or click listeners.
     */
    private fun bindBannerHeader(info: HotListRoomInfo): View? {
        if (bannerHeaderView == null) {
            val context = context
            if (context != null) {
                bannerHeaderView = RoomListBannerHeaderView(context)
            }
            // Reports a banner impression on page change only while the parent fragment is not
            // hidden, the banner header is placed and this fragment is visible.
            bannerHeaderView?.setSimpleOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    if (parentFragment?.isVisible == false) {
                        return
                    }
                    if (bannerShown && isFragmentVisible) {
                        val size = bannerHeaderView?.getBanner()?.count ?: 0
                        // Guards against a page index beyond the banner count, which is taken as 0
                        // when the banner or its adapter is missing.
                        if (position < size) {
                            val bean = bannerHeaderView?.getBanner()?.getBanner(position)
                            if (bean != null) {
                                val id = bean.getId()
                                LiveReport.reportShowRoomBanner(id, sourceKey)
                            }
                        }
                    }
                }
            })
            // A click routes to the banner's action and then reports the click with this tab's
            // source key.
            bannerHeaderView?.setOnBannerPageClickListener { v, bean, position ->
                ActionRouter.route(activity, bean.getAction())
                val id = bean.getId()
                LiveReport.reportClickRoomBanner(id, sourceKey)
            }
        }
        // Every bind refreshes the banners and restarts the autoplay loop, so a refresh always
        // resumes rotation.
        bannerHeaderView?.showBanners(info.getBanners(), sourceKey)
        bannerHeaderView?.startAutoPlayLoop(true)
        return bannerHeaderView
    }

    /**
     * On a load-more call only the rooms are appended. On a refresh all headers are rebuilt first,
     * in the order the index chain needs: banner, activity, operator, activity center, country,
     * following, banner list, game module, title.
     */
    private fun bindRoomList(refresh: Boolean, info: HotListRoomInfo) {
        if (refresh) {
            updateBannerHeader(info)
            updateActivityHeader(info)
            updateOperatorHeader(info)
            updateActivityCenterHeader(info)
            updateCountryHeader(info)
            updateFollowingHeader(info)
            updateBannerListHeader(info)
            updateGameModuleHeader(info)
            updateTitleHeader(info)
            updateFollowLivingHeader(info)
            // With no header content at all, the result depends on the rooms alone: no rooms
            // clears the adapter, shows the full-page empty view and returns before loadRoomsAsync
            // runs.
            if (CollectionUtils.isAllEmpty(
                    info.getOperatorList(),
                    info.getBanners(),
                    info.getCountryList(),
                    info.getActivityCenter()
                ) && !info.followLivingHeader && !info.isShowGameConfig()
            ) {
                if (CollectionUtils.isListEmpty(info.getLists())) {
                    LiveReport.reportShowEmptyRoomList("show_roomlist_empty", category?.id)
                    roomAdapter.clear()
                    updateEmptyView()
                    return
                } else {
                    hideEmptyView()
                }
            } else {
                // Headers are present but there are no rooms: with normal-type banners, an empty
                // view is placed under the headers instead of the full-page one.
                if (CollectionUtils.isListEmpty(info.getLists()) && info.getBannersShowType() == HotListRoomInfo.BANNER_NORMAL_TYPE) {
                    showEmptyHeaderState(info)
                }
                hideEmptyView()
            }
        }
        loadRoomsAsync(refresh, info)
    }

    /**
     * Refreshes the shared follow-living data when either the inline row or the following header
     * needs it. The result comes back through onFollowLivingDataChanged.
     */
    private fun updateFollowLivingHeader(info: HotListRoomInfo) {
        followLivingIndex = info.roomListFollowLivingIndex
        // Returns early only when the inline row is off, meaning a non-positive index, no category
        // or a show type other than 1, and the header flag is also off.
        if ((followLivingIndex <= 0 || category == null || category?.getShowType() != 1) && !info.followLivingHeader) {
            return
        }
        FollowLivingDataRepository.refreshFollowLivingData()
    }

    private fun bindOperatorHeader(info: HotListRoomInfo): View? {
        if (operatorHeaderView == null) {
            val context = context
            if (context != null) {
                operatorHeaderView = RoomListOperatorHeaderView(context)
            }
        }
        operatorHeaderView?.updateData(info.getOperatorList(), info.operatorListFold, true)
        return operatorHeaderView
    }

    /**
     * The style arguments are fixed for this list, so only the data changes between refreshes.
     */
    private fun bindActivityCenterHeader(info: HotListRoomInfo): View? {
        if (activityCenterHeaderView == null) {
            val context = context
            if (context != null) {
                activityCenterHeaderView = RoomListActivityCenterHeaderView(context)
            }
        }
        activityCenterHeaderView?.setStyle(1, "1")
        activityCenterHeaderView?.setData(info.getActivityCenter())
        return activityCenterHeaderView
    }

    private fun bindTitleHeader(info: HotListRoomInfo): View? {
        if (titleHeaderView == null) {
            val context = context
            if (context != null) {
                titleHeaderView = RoomListTitleHeaderView(context)
            }
        }
        titleHeaderView?.setData(info.getListTitle())
        return titleHeaderView
    }

    private fun bindActivityHeader(info: HotListRoomInfo): View? {
        if (activityHeaderView == null) {
            val context = context
            if (context != null) {
                activityHeaderView = RoomListHotActivityHeaderView(context)
            }
        }
        activityHeaderView?.setData(info.activityEvent)
        return activityHeaderView
    }

    private fun bindCountryHeader(info: HotListRoomInfo): View? {
        if (countryHeaderView == null) {
            val context = context
            if (context != null) {
                countryHeaderView = RoomListCountryHeaderView(context)
            }
        }
        countryHeaderView?.setData(info.getCountryList())
        return countryHeaderView
    }

    private fun observeViewModel() {
        viewModel.listState.observe(viewLifecycleOwner, Observer { onViewModelState(it) })
    }

    /**
     * Handles one emitted state from the view model, first success versus failure and then refresh
     * versus load-more.
     */
    private fun onViewModelState(state: RoomListViewModel.ListState?) {
        if (state == null) return
        // The state is cleared before the UI check, so it is consumed once. A LiveData that hands
        // its last value to a new observer will not replay it after the view is recreated.
        viewModel.clearListState()
        if (!isUiAlive()) return
        when (state) {
            is RoomListViewModel.ListState.Success -> onRoomListLoaded(state.isRefresh, state.bean)
            is RoomListViewModel.ListState.Failed -> showErrorState(
                state.isRefresh,
                state.ec,
                state.msg
            )
        }
        // Runs for both outcomes, so the loading indicator and pull-to-refresh spinner stop
        // whether the load worked or not.
        hideLoading()
        closeRefresh()
    }

    /**
     * A failed load-more only marks the adapter footer as failed and keeps the rooms already
     * shown; a failed refresh replaces the page with an error state.
     */
    private fun showErrorState(refresh: Boolean, errorCode: Int, message: String?) {
        if (!refresh) {
            roomAdapter.loadMoreFail()
            return
        }
        LiveReport.reportShowEmptyRoomList("show_roomlist_empty", category?.id)
        // Error code -1002 gets the no-network view with a retry button; every other code shows
        // the server message with the generic empty icon.
        when (errorCode) {
            -1002 -> showEmptyView(
                getString(R.string.text_no_network_title),
                getString(R.string.text_no_network_desc),
                getString(R.string.text_retry),
                R.drawable.ic_no_network,
                true,
                true
            )

            else -> showError(message, R.drawable.ic_empty_dark)
        }
    }

    /**
     * A null payload on load-more ends paging. On a refresh it is reported and shown as an empty
     * list.
     */
    private fun onRoomListLoaded(refresh: Boolean, info: HotListRoomInfo?) {
        if (info != null) {
            bindRoomList(refresh, info)
            return
        }
        if (!refresh) {
            roomAdapter.loadMoreEnd(true)
            return
        }
        LiveReport.reportShowEmptyRoomList("show_roomlist_empty", category?.id)
        updateEmptyView()
    }

    /**
     * Sets up the view-dependent state once per view creation. The listeners registered here are
     * removed in onDestroy.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        if (arguments != null) {
            category = arguments?.getSerializable(KEY_CATEGORY) as RoomCategory?
        }
        // A missing category falls back to show type 1. Show type 2 also switches getLayoutManager
        // to a two-column grid, so the spacing decoration here matches that grid.
        roomAdapter.setDisplayMode(category?.getShowType() ?: 1)
        if (category != null && category?.getShowType() == 2) {
            mRecyclerView?.addItemDecoration(GridSpacingItemDecoration(2, 0, false))
        }
        lastRefreshTime = System.currentTimeMillis()
        getInflateEmptyView()?.setRetryEnabled(false)
        getInflateEmptyView()?.setEmptyTitleColor(AndroidUtils.getColor2(R.color.white))
        getInflateEmptyView()?.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff60))
        // Registers for visibility changes, follow-living updates and event-bus events; onDestroy
        // undoes all three.
        addOnFragmentVisibleListener(this)
        FollowLivingDataRepository.addListener(this)
        EventBusHelper.register(this)
        // Fling speed is capped at 6000 unless the debug switch for fast velocity is on.
        if (!DebugSwitchState.isFastVelocity()) {
            mRecyclerView?.setMaxFlingVelocity(6000)
        }
        observeViewModel()
    }

    /**
     * Key attached to every report from this tab, chosen by the source type.
     */
    private val sourceKey: String
        get() = when (roomSource) {
            is RoomCategory2.FollowingCategory -> "recent"
            is RoomCategory2.HotCategory -> "favourite"
            is RoomCategory2.AllCategory -> "managed"
            is RoomCategory2.NearbyCategory -> "game"
            is RoomCategory2.CountryCategory -> {
                // A country source reports its category id, or an empty string when no category
                // was set.
                category?.id?.toString() ?: ""
            }
        }

    /**
     * Read again from the arguments on each access. When no source was passed, it falls back to a
     * country source built from the category id, or 0 without a category.
     */
    private val roomSource: RoomCategory2
        get() = (arguments?.getSerializable(KEY_SOURCE) as? RoomCategory2)
            ?: RoomCategory2.CountryCategory(category?.id ?: 0)

    fun getSource(): RoomCategory2 {
        return roomSource
    }

    /**
     * Called on each visibility change and forced-refresh toggle; it starts or stops banner
     * autoplay and reloads when the tab has been out of sight long enough.
     */
    private fun refreshIfVisible() {
        if (!isFragmentVisible || needRefresh) {
            bannerHeaderView?.stopAutoPlay()
            return
        }
        bannerHeaderView?.startAutoPlay()
        LiveReport.reportShowRoomTab(sourceKey)
        // Example with the 180000 ms interval: shown at 0 and again at 200000, it reloads. Shown
        // at 0, 100000 and 250000, each gap is under the interval, so it never reloads.
        if (System.currentTimeMillis() - lastRefreshTime > AUTO_REFRESH_INTERVAL) {
            loadData()
        }
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Setting true pauses auto-refresh and banner play even while visible; setting false re-runs
     * the visibility check at once.
     */
    fun setForceRefresh(forceRefresh: Boolean) {
        needRefresh = forceRefresh
        refreshIfVisible()
    }

    fun updateGameModuleTip(coins: String?) {
        gameModuleHeaderView?.setCoins(coins)
    }

    val isFragmentVisible: Boolean
        get() = mIsVisible

    override fun onFragmentVisibleChanged(fragment: BaseLazyFragment<*>, visible: Boolean) {
        refreshIfVisible()
    }

    /**
     * Both paths go through loadPage; the report call passes 1 for a refresh and 2 for a
     * load-more.
     */
    override fun doRefresh() {
        loadPage(true)
        LiveReport.reportRoomDataRefresh(1, sourceKey)
    }

    override fun doLoadMore() {
        loadPage(false)
        LiveReport.reportRoomDataRefresh(2, sourceKey)
    }

    /**
     * Show type 2 lays rooms out in two columns; every other type uses the base class's layout
     * manager.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return if (category != null && category?.getShowType() == 2) {
            GridLayoutManager(mContext, 2)
        } else super.getLayoutManager()
    }

    override fun getAdapter(): BaseQuickAdapter<SimpleRoomInfo, BaseViewHolder> {
        return roomAdapter
    }

    /**
     * Sits after the activity center header; when there are no countries it is removed, and its
     * index equals the predecessor's so the next header is not shifted.
     */
    private fun updateCountryHeader(info: HotListRoomInfo) {
        // Example: banner at 0, no activity, operator at 1, no activity center (index 1), and
        // countries present put this header at 2.
        countryHeaderIndex = activityCenterHeaderIndex
        if (CollectionUtils.isListEmpty(info.getCountryList())) {
            if (countryHeaderView != null) {
                roomAdapter.removeHeaderView(countryHeaderView)
                countryHeaderView = null
            }
            return
        }
        countryHeaderIndex = activityCenterHeaderIndex + 1
        roomAdapter.setHeaderView(bindCountryHeader(info), countryHeaderIndex)
    }

    /**
     * Follows the operator header. Nulling the removed view makes the next non-empty refresh build
     * a fresh one.
     */
    private fun updateActivityCenterHeader(info: HotListRoomInfo) {
        activityCenterHeaderIndex = operatorHeaderIndex
        if (CollectionUtils.isListEmpty(info.getActivityCenter())) {
            if (activityCenterHeaderView != null) {
                roomAdapter.removeHeaderView(activityCenterHeaderView)
                activityCenterHeaderView = null
            }
            return
        }
        activityCenterHeaderIndex = operatorHeaderIndex + 1
        roomAdapter.setHeaderView(bindActivityCenterHeader(info), activityCenterHeaderIndex)
    }

    /**
     * Defaults to the inflated page empty view; showEmptyHeaderState passes its own view instead.
     * The AllCategory source gets its own empty text.
     */
    private fun updateEmptyView(emptyView: EmptyView? = getInflateEmptyView()) {
        val resId = when (roomSource) {
            is RoomCategory2.AllCategory -> R.string.text_party_mine_admin_empty
            else -> R.string.empty_live_room_list
        }
        emptyView?.showEmptyWithPadding(
            resId,
            R.drawable.ic_empty_dark, true
        )
    }

    /**
     * Shows the refresh spinner before starting the same refresh path that pull-to-refresh uses.
     */
    override fun loadData() {
        super.loadData()
        setRefreshing(true)
        doRefresh()
    }

    /**
     * Start of the header index chain. The index is -1 when no normal banner is placed, so the
     * next header lands at position 0.
     */
    private fun updateBannerHeader(info: HotListRoomInfo) {
        bannerHeaderIndex = -1
        bannerShown = false
        if (CollectionUtils.isListEmpty(info.getBanners())) {
            if (bannerHeaderView != null) {
                roomAdapter.removeHeaderView(bannerHeaderView)
                bannerHeaderView = null
            }
        } else if (info.getBannersShowType() == HotListRoomInfo.BANNER_NORMAL_TYPE) {
            // Non-empty banners with the list show type leave this header untouched;
            // updateBannerListHeader handles that type instead.
            bannerHeaderIndex = 0
            roomAdapter.setHeaderView(bindBannerHeader(info), bannerHeaderIndex)
            bannerShown = true
        }
    }

    override val title: CharSequence
        get() = ""

    override val index: Int
        get() = category?.id ?: 0

    /**
     * Filters the page through a room filter task, which gets the adapter's current rooms as well
     * as the new page, then writes the result to the adapter in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private fun loadRoomsAsync(refresh: Boolean, info: BasePaging<SimpleRoomInfo>) {
        val task: HotRoomPresenter.RoomFilterTask =
            object : HotRoomPresenter.RoomFilterTask(refresh) {
                override fun onPostExecute(arrayList: MutableList<SimpleRoomInfo>) {
                    if (!isUiAlive()) return
                    // Results that arrive after the UI has gone are dropped.
                    if (refresh) {
                        // Placeholder row (type 3) for the following-living strip
                        if (followLivingIndex > 0 && category != null && category?.getShowType() == 1) {
                            val primaryRoomInfo = SimpleRoomInfo()
                            primaryRoomInfo.setType(3)
                            // Example: with followLivingIndex 6 and only 4 rooms, the index is
                            // clamped to 4 and the placeholder is appended, so later
                            // following-data updates target the row that exists.
                            if (arrayList.size >= followLivingIndex) {
                                arrayList.add(followLivingIndex, primaryRoomInfo)
                            } else {
                                followLivingIndex = arrayList.size
                                arrayList.add(primaryRoomInfo)
                            }
                        }
                        // A refresh replaces all rooms and scrolls to the top; load-more appends.
                        roomAdapter.setNewData(arrayList)
                        scrollTop()
                    } else {
                        roomAdapter.addData(arrayList)
                    }
                    // The page's hasNext flag decides whether the footer allows another load-more
                    // or shows the end.
                    if (info.isHasNext) {
                        roomAdapter.loadMoreComplete()
                    } else {
                        roomAdapter.loadMoreEnd(true)
                    }
                }

            }
        // Both room sets are handed to the task before execute, since the filter runs on them once
        // it starts.
        task.setExistingRooms(roomAdapter.getData())
        task.setRooms(info.getLists())
        task.execute()
    }

    /**
     * Follows the country header and depends only on the followLivingHeader flag. Its data is
     * filled in later by onFollowLivingDataChanged, not here.
     */
    private fun updateFollowingHeader(info: HotListRoomInfo) {
        followingHeaderIndex = countryHeaderIndex
        if (!info.followLivingHeader) {
            if (followingHeaderView != null) {
                roomAdapter.removeHeaderView(followingHeaderView)
                followingHeaderView = null
            }
            return
        }
        followingHeaderIndex = countryHeaderIndex + 1
        roomAdapter.setHeaderView(createFollowingHeader(), followingHeaderIndex)
    }

    /**
     * Loads a page through the view model for this fragment's source.
     */
    fun loadPage(refresh: Boolean) {
        // Copied to a local value so the null check holds for the whole statement.
        val category = category
        // Returns once the view model reports true for the request; with no category no request is
        // made.
        if (category != null && viewModel.loadRoomList(roomSource, refresh)) return
        // A refresh that was not started ends here with nothing more done.
        if (refresh) return
        // A load-more that was not started still completes the footer, so the adapter does not
        // stay in its loading state.
        roomAdapter.loadMoreComplete()
    }

    fun reloadIfVisible() {
        if (isFragmentVisible) {
            loadData()
        }
    }

    /**
     * Undoes the registrations from initOnCreateView and releases the header views that hold
     * running work.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        FollowLivingDataRepository.removeListener(this)
        bannerHeaderView?.release()
        bannerHeaderView = null
        gameModuleHeaderView?.stopAnnounce()
        operatorHeaderView?.clear()
        clearOnFragmentVisibleListener()
    }

    /**
     * Delivered on the main thread; any received event reloads the list, whether or not the tab is
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventActivityCenterReceive(event: ActivityCenterReceiveEvent?) {
        if (event == null) return
        loadData()
    }

    /**
     * Retry from the empty view takes the same path as loadData, minus the base class's loadData
     * call.
     */
    override fun onRetry() {
        setRefreshing(true)
        doRefresh()
    }

    override val fragment: Fragment
        get() = this

    /**
     * Items are read from the adapter by position. A null item ends the call before opening the
     * live screen or reporting the click.
     */
    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val simpleRoomInfo = getAdapter().getItem(position) ?: return
        LiveActivity.startForLive(
            activity,
            simpleRoomInfo.roomId,
            "enterRoom",
            simpleRoomInfo.src, simpleRoomInfo
        )
        LiveReport.reportClickRoom(sourceKey)
    }

    override fun onPause() {
        super.onPause()
        bannerHeaderView?.stopAutoPlay()
    }

    /**
     * After the base refresh, a PartyMineFragment parent is also asked to reload its room info;
     * other parents are left alone.
     */
    override fun onRefresh() {
        super.onRefresh()
        (parentFragment as? PartyMineFragment)?.reloadRoomInfo()
    }

    /**
     * Shimmers run only between onStart and onStop, so they do not animate while the fragment is
     * stopped.
     */
    override fun onStart() {
        super.onStart()
        roomAdapter.startAllShimmers()
    }

    override fun onStop() {
        super.onStop()
        roomAdapter.pauseAllShimmers()
    }

    override val iconResId: Int
        get() = super<PageItem>.iconResId

    /**
     * Receives shared follow-living data and feeds both the following header and, for show type 1
     * with a positive index, the inline placeholder row.
     */
    override fun onFollowLivingDataChanged(followLivingData: List<FollowLivingData>?) {
        if (!isUiAlive()) return
        // The UI check runs before posting, not inside the posted block; the header and adapter
        // are updated on the main thread whichever thread the repository calls from.
        MainThread.post {
            followingHeaderView?.setData(followLivingData)
            if (followLivingIndex > 0 && category != null && category?.getShowType() == 1) {
                roomAdapter.setFollowingData(followLivingIndex, followLivingData)
            }
        }
    }

    /**
     * Follows the banner header: with no banner (index -1) and an activity event, this header goes
     * to position 0.
     */
    private fun updateActivityHeader(info: HotListRoomInfo) {
        activityHeaderIndex = bannerHeaderIndex
        if (info.activityEvent == null) {
            if (activityHeaderView != null) {
                roomAdapter.removeHeaderView(activityHeaderView)
                activityHeaderView = null
            }
        } else {
            activityHeaderIndex = bannerHeaderIndex + 1
            roomAdapter.setHeaderView(bindActivityHeader(info), activityHeaderIndex)
        }
    }

    /**
     * Follows the activity header, taking the next slot only when the operator list is non-empty.
     */
    private fun updateOperatorHeader(info: HotListRoomInfo) {
        operatorHeaderIndex = activityHeaderIndex
        if (CollectionUtils.isListEmpty(info.getOperatorList())) {
            if (operatorHeaderView != null) {
                roomAdapter.removeHeaderView(operatorHeaderView)
                operatorHeaderView = null
            }
        } else {
            operatorHeaderIndex = activityHeaderIndex + 1
            roomAdapter.setHeaderView(bindOperatorHeader(info), operatorHeaderIndex)
        }
    }

    /**
     * Last link of the chain: it follows the game module header and appears only for a non-empty
     * list title.
     */
    private fun updateTitleHeader(info: HotListRoomInfo) {
        if (TextUtils.isEmpty(info.getListTitle())) {
            if (titleHeaderView != null) {
                roomAdapter.removeHeaderView(titleHeaderView)
                titleHeaderView = null
            }
            titleHeaderIndex = gameModuleHeaderIndex
        } else {
            titleHeaderIndex = gameModuleHeaderIndex + 1
            roomAdapter.setHeaderView(bindTitleHeader(info), titleHeaderIndex)
        }
    }

    /**
     * Follows the following header. It is placed only for the list show type; non-empty
     * normal-type banners leave it untouched.
     */
    private fun updateBannerListHeader(info: HotListRoomInfo) {
        bannerListHeaderIndex = followingHeaderIndex
        if (CollectionUtils.isListEmpty(info.getBanners())) {
            if (bannerListHeaderView != null) {
                roomAdapter.removeHeaderView(bannerListHeaderView)
                bannerListHeaderView = null
            }
        } else if (info.getBannersShowType() == HotListRoomInfo.BANNER_LIST_TYPE) {
            bannerListHeaderIndex = followingHeaderIndex + 1
            roomAdapter.setHeaderView(bindBannerListHeader(info), bannerListHeaderIndex)
        }
    }

    /**
     * Follows the banner list header and depends only on gameConfig being non-null.
     */
    private fun updateGameModuleHeader(info: HotListRoomInfo) {
        gameModuleHeaderIndex = bannerListHeaderIndex
        if (info.gameConfig == null) {
            if (gameModuleHeaderView != null) {
                roomAdapter.removeHeaderView(gameModuleHeaderView)
                gameModuleHeaderView = null
            }
        } else {
            gameModuleHeaderIndex = bannerListHeaderIndex + 1
            roomAdapter.setHeaderView(bindGameModuleHeader(info), gameModuleHeaderIndex)
        }
    }

    /**
     * Used when headers exist but the room list is empty; it builds an empty view inside the
     * adapter below the headers.
     */
    private fun showEmptyHeaderState(info: HotListRoomInfo) {
        LiveReport.reportShowEmptyRoomList("show_roomlist_empty", category?.id)
        // Tells the adapter to show the empty view together with the headers rather than in their
        // place.
        roomAdapter.setHeaderAndEmpty(true)
        val activity = activity
        if (activity != null) {
            val emptyView = EmptyView(activity)
            // Width -1 is MATCH_PARENT; the height is fixed at 300 dp so the empty message sits
            // under the headers.
            emptyView.layoutParams = LinearLayout.LayoutParams(
                -1, AndroidUtils.dpToPx(
                    300
                )
            )
            emptyView.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff60))
            updateEmptyView(emptyView)
            roomAdapter.setEmptyView(emptyView)
        }
    }

    companion object {
        private const val KEY_CATEGORY = "KEY_CATEGORY"
        private const val KEY_SOURCE = "KEY_SOURCE"
        /**
         * Minimum time in milliseconds between auto-refreshes: 30 seconds when the platform config
         * is enabled, otherwise 3 minutes.
         */
        private val AUTO_REFRESH_INTERVAL =
            if (PlatformIdConfig.isEnabled()) 30000 else 180000

        /**
         * Both values go into the arguments bundle; when source is null, roomSource later falls
         * back to a country source built from the category id.
         */
        fun newInstance(
            category: RoomCategory, source: RoomCategory2? = null
        ): HotLiveRoomListFragment {
            val argument = Bundle()
            argument.putSerializable(KEY_CATEGORY, category)
            if (source != null) {
                argument.putSerializable(KEY_SOURCE, source)
            }
            return HotLiveRoomListFragment().apply { arguments = argument }
        }
    }
}
