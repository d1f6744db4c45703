/*
 * Shows the user's own room card above a three-tab pager of room lists, and lets the second tab's
 * sort order be changed through a bubble popup. The card follows a room id: setRoomId either shows
 * the create-room card or asks the view model to load the room, and handleFavoriteState renders
 * the resulting enterState. Room ids come from AppConfigManager on load and refresh, and from
 * EventBus events after room creation or a settings save. Registration happens in initOnCreateView
 * and is undone in onDestroyView. Tab position 1 (favorite) is special: it alone has an arrow
 * icon, tapping it again while selected toggles the sort popup, and leaving it closes the popup.
 */
package com.live.honey.module.hot

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.RoomCategory
import app.ui.binding.PartyMineFragmentBinding as FragmentPartyMineBinding
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.live.event.CreateRoomSucceedEvent
import com.live.honey.live.event.RoomSettingSaveSucceedEvent
import com.live.honey.module.hot.live.HotRoomListSource
import com.live.honey.module.hot.live.RoomCategory2
import com.live.honey.module.hot.live.RoomListViewModel
import com.live.honey.module.hot.live.RoomListViewModel.RoomEnterEvent
import com.live.honey.module.hot.live.RoomListViewModelFactory
import com.live.honey.module.hot.live.hot.HotLiveRoomListFragment
import com.live.honey.module.hot.view.FavoriteSortOption
import com.live.honey.module.hot.view.PartyFavoriteSortSelectView
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BubblePopupWindow
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper
import org.greenrobot.eventbus.ThreadMode
import app.pager2.PageItem
import app.pager2.setupFragments
import app.popup.SimplePopup
import org.greenrobot.eventbus.Subscribe
import app.config3.AppConfigManager

class PartyMineFragment : BaseLazyFragment<FragmentPartyMineBinding>(FragmentPartyMineBinding::inflate), PageItem {

    private var roomId: String? = null
    private val viewModel by viewModels<RoomListViewModel> { RoomListViewModelFactory() }
    /**
     * True only while a loaded room is on screen, so failed or pending loads do not replace it
     * with the empty card.
     */
    private var hasFavoriteRoom = false

    /**
     * Kept current by pageChangeListener; onTabClick compares against it to tell a second tap on
     * the favorite tab from a switch to it.
     */
    private var currentTab: Int = 0
    private var popup: SimplePopup? = null
    /**
     * Time of the last popup dismissal; toggleSortPopup treats a tap within 300 ms of it as a
     * dismiss rather than opening a new popup.
     */
    private var lastPopupTime = 0L
    /**
     * The arrow is tinted as selected only on position 1 and always points down here; moving to
     * any other tab closes an open sort popup.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentTab = position
            updateArrowIcon(position == 1, false)
            if (position != 1) {
                dismissPopup()
            }
        }
    }

    override val fragment: Fragment get() = this

    /**
     * Both values come from the bundle written by newInstance; with no arguments they fall back to
     * an empty title and index 0.
     */
    override val title: CharSequence get() = arguments?.getString("KEY_TITLE") ?: ""

    override val index: Int get() = arguments?.getInt("KEY_INDEX") ?: 0

    /** Reload child HotLiveRoomListFragment depending on current visibility */
    fun reloadChildFragments() {
        if (isDetached || !isAdded) return
        setRoomId(AppConfigManager.getRoomId())
        val frags = childFragmentManager.fragments.filterIsInstance<HotLiveRoomListFragment>()
        frags.forEach {
            // Only children that are both attached-visible and marked visible by their own lazy
            // logic reload; hidden tabs are left untouched.
            if (it.isVisible && it.isFragmentVisible) {
                it.reloadIfVisible()
            }
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        EventBusHelper.register(this)
        // A recreated view starts with no room displayed, so the flag is reset to match.
        hasFavoriteRoom = false
        mBinding.createRoomCard.setOnClickListener { onCreateRoomClick(it) }
        observeViewModel()
    }

    override fun loadData() {
        setupViewPager()
        setRoomId(AppConfigManager.getRoomId())
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.enterState.observe(viewLifecycleOwner) { handleFavoriteState(it) }
    }

    private fun handleFavoriteState(event: RoomEnterEvent?) {
        if (!isUiAlive()) return

        // Any state other than Success falls back to the empty card only if no room is shown yet,
        // so an already displayed room stays visible.
        if (event !is RoomEnterEvent.Success) {
            if (!hasFavoriteRoom) showEmptyState()
            return
        }

        val roomInfo = event.roomInfo
        // A Success carrying a null roomInfo means the user has no room, so the flag is cleared
        // and the create card returns.
        if (roomInfo != null) {
            hasFavoriteRoom = true
            mBinding.createRoomCard.visibility = View.GONE
            mBinding.roomInfoView.setData(roomInfo)
        } else {
            hasFavoriteRoom = false
            showEmptyState()
        }
    }

    override fun onDestroyView() {
        // Detaches the page callback so it cannot touch the binding or popup after the view is
        // gone.
        mBinding.tabLayout.setOnPageChangeListener(null)
        popup?.release()
        popup = null
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCreateRoomSucceed(event: CreateRoomSucceedEvent?) {
        // A missing or empty room id is ignored, so a malformed creation event never clears the
        // current card.
        if (event == null || TextUtils.isEmpty(event.roomId)) return
        setRoomId(event.roomId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRoomSettingSaveSucceed(event: RoomSettingSaveSucceedEvent?) {
        event ?: return
        reloadRoomInfo()
    }

    fun refreshChildFragments(isRefresh: Boolean) {
        if (isDetached || !isAdded) return
        // A non-refresh call rereads the room id from config; a refresh only forwards the
        // force-refresh flag to visible children.
        if (!isRefresh) setRoomId(AppConfigManager.getRoomId())
        childFragmentManager.fragments.filterIsInstance<HotLiveRoomListFragment>().forEach {
            if (it.isVisible && it.isFragmentVisible) {
                it.setForceRefresh(isRefresh)
            }
        }
    }

    fun onFavoriteOrderChanged(requestType: Int) {
        // remember the selected sort order
        HotRoomListSource.requestType = requestType

        // report analytics based on request type
        val sortOrder = if (requestType == 2) "popularity" else "favourited"
        LiveReport.reportMineFavouriteOrder(sortOrder)

        dismissPopup()
        reloadCollectTabFragment()
    }

    /** Reload collect sub tab fragment by find it from childFragmentManager*/
    private fun reloadCollectTabFragment() {
        val frags = childFragmentManager.fragments.filterIsInstance<HotLiveRoomListFragment>()
        // The favorite tab is the child built with HotCategory in setupViewPager; if it is not
        // created yet nothing reloads.
        val fragment = frags.firstOrNull { it.getSource() is RoomCategory2.HotCategory }
        fragment?.reloadIfVisible()
    }

    fun reloadRoomInfo() {
        setRoomId(AppConfigManager.getRoomId())
    }

    fun setRoomId(id: String?) {
        // The id is stored before the UI check, so it is kept even when the view is not alive.
        roomId = id
        if (!isUiAlive()) return
        if (TextUtils.isEmpty(id)) {
            showEmptyState()
        } else {
            // The create card is hidden at once; if the load then fails with no room shown,
            // handleFavoriteState brings it back.
            mBinding.createRoomCard.visibility = View.GONE
            requestFavoriteRoom()
        }
    }

    private fun requestFavoriteRoom() {
        viewModel.loadMyRoomInfo()
    }

    private fun showEmptyState() {
        mBinding.createRoomCard.visibility = View.VISIBLE
        mBinding.roomInfoView.setData(null)
    }

    private fun openCreateRoom() {
        LiveActivity.startForCreate(activity)
        // for report
        LiveReport.apply {
            roomCreateScene = "mine"
            clickCreateMyRoom()
        }
    }

    // For tab layout
    private fun setupViewPager() {
        val titles = listOf(
            getString(R.string.text_party_mine_tab_recently),
            getString(R.string.text_party_mine_tab_favorite),
            getString(R.string.text_party_mine_tab_admin),
        )
        // Order must match titles: position 1 is the favorite tab backed by HotCategory, which
        // reloadCollectTabFragment and the arrow logic rely on.
        val fragments = listOf(
            HotLiveRoomListFragment.newInstance(RoomCategory(1), RoomCategory2.FollowingCategory),
            HotLiveRoomListFragment.newInstance(RoomCategory(2), RoomCategory2.HotCategory),
            HotLiveRoomListFragment.newInstance(RoomCategory(3), RoomCategory2.AllCategory),
        )

        mBinding.viewPager.setupFragments(
            childFragmentManager,
            lifecycle,
            fragments,
            titles
        )

        mBinding.tabLayout.setCustomTabView { viewGroup, position, _ ->
            createCustomTabView(titles, viewGroup, position)
        }

        mBinding.tabLayout.setOnPageChangeListener(pageChangeListener)
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        mBinding.tabLayout.setOnTabClickListener { position -> onTabClick(position) }
        // Deferred with post so the tab views built by setViewPager exist when updateArrowIcon
        // looks up tab 1; it silently returns if they do not.
        mBinding.tabLayout.post { refreshArrowIcon() }
    }

    private fun createCustomTabView(
        titles: List<String>,
        viewGroup: ViewGroup,
        position: Int,
    ): View {
        val tabView = layoutInflater.inflate(R.layout.view_party_mine_custom_tab, viewGroup, false)
        // The non-null assertions assume the custom tab layout always contains both ids; a layout
        // without them would crash here.
        val tvTitle = tabView.findViewById<TextView>(R.id.custom_tv)!!
        val ivIcon = tabView.findViewById<ImageView>(R.id.custom_iv)!!
        tvTitle.text = titles[position]

        if (position == 1) {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageResource(R.drawable.icon_party_mine_favorite_arrow)
        } else {
            ivIcon.visibility = View.GONE
        }

        return tabView
    }

    private fun onTabClick(position: Int) {
        // The first tap on the favorite tab only selects it, because currentTab still holds the
        // old position; a second tap toggles the popup.
        if (position == 1 && currentTab == 1) {
            toggleSortPopup()
        }
    }

    private fun refreshArrowIcon() {
        if (!isUiAlive()) return
        updateArrowIcon(currentTab == 1, false)
    }

    private fun toggleSortPopup() {
        val isShowing = popup?.isShowing == true
        // Example: dismissed at 1000 ms and tapped at 1200 ms gives 200 < 300, so the tap
        // dismisses instead of reopening; at 1400 ms it opens.
        val isRecentlyDismissed = System.currentTimeMillis() - lastPopupTime < 300L
        if (isShowing || isRecentlyDismissed) {
            dismissPopup()
        } else {
            showSortPopup()
        }
    }

    private fun showSortPopup() {
        if (!ActivityUtils.isActivityAlive(activity)) return
        // The popup is anchored to the favorite tab view; with no tab or no context nothing is
        // shown.
        val favoriteTab = mBinding.tabLayout.getTabAt(1) ?: return
        val context = context ?: return

        val popupView = PartyFavoriteSortSelectView(context)
        val options = arrayOf(
            FavoriteSortOption(2, getString(R.string.text_party_favorite_sort_popularity)),
            FavoriteSortOption(1, getString(R.string.text_party_favorite_sort_collect_time)),
        ).toList()
        // The stored request type preselects the matching option, so the popup reflects the order
        // last chosen in onFavoriteOrderChanged.
        popupView.setDataWithSelection(options, HotRoomListSource.requestType)
        popupView.mListener = { onSortOrderSelected(it) }
        // The arrow turns up while the popup is open; onSortPopupDismissed turns it back down.
        updateArrowIcon(true, true)

        // A new popup is built on each show and kept in the field so dismissPopup, toggleSortPopup
        // and onDestroyView can reach it.
        popup = SimplePopup(activity)
            .setDismissListener { onSortPopupDismissed() }
            .setContentView(favoriteTab)
            .setAnchorView(popupView)
            .setPosition(BubblePopupWindow.ArrowDirection.BOTTOM)
            .setPopupOffsets(
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8),
            )
            .setCornerRadius(8)
            .setPopupWidth(AndroidUtils.dpToPx(160))
            .setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBorderColor(R.color.color_00000026)
            .setBackgroundRes(R.color.color_161822)
            .show()
            .show2()
    }

    private fun onSortOrderSelected(requestType: Int) {
        onFavoriteOrderChanged(requestType)
    }

    private fun onSortPopupDismissed() {
        // Recording the dismissal time feeds the 300 ms check in toggleSortPopup.
        lastPopupTime = System.currentTimeMillis()
        updateArrowIcon(currentTab == 1, false)
    }

    private fun updateArrowIcon(isSelected: Boolean, isArrowUp: Boolean) {
        val favoriteTab = mBinding.tabLayout.getTabAt(1) ?: return
        val ivIcon = favoriteTab.findViewById<ImageView>(R.id.custom_iv) ?: return
        // Black marks the favorite tab as selected and white as unselected; a rotation of 180
        // degrees points the arrow up.
        val colorRes = if (isSelected) R.color.black else R.color.white
        ivIcon.setColorFilter(AndroidUtils.getColor2(colorRes))
        ivIcon.rotation = if (isArrowUp) 180f else 0f
    }

    private fun dismissPopup() {
        // Does nothing when no popup exists or it is already hidden.
        popup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Used as the create-room card's click listener set in initOnCreateView.
     */
    fun onCreateRoomClick(view: View) = openCreateRoom()


    companion object {
        // The title is stored as a String, so any CharSequence styling is lost when read back
        // through title.
        fun newInstance(title: CharSequence, index: Int): PartyMineFragment {
            return PartyMineFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_TITLE", title.toString())
                    putInt("KEY_INDEX", index)
                }
            }
        }
    }

}
