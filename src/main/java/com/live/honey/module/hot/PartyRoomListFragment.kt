/*
 * Shows party rooms as a ViewPager2 of room-list child pages, one per category read from
 * IndexCache, with a tab strip and a tag-picker overlay that can be toggled. loadData builds the
 * pages in setupTabs, then, after layout, moves to the category whose id matches the cached
 * selectTab. Each page change makes the selected tab bold and records its category id, which the
 * picker reuses when opened; showing or hiding the picker also toggles the parent
 * HotPartyFragment's rank entrance. EventBus, registered in initOnCreateView and unregistered in
 * onDestroyView, delivers coin updates to the children and tab-selection requests to the pager.
 * Hidden-state changes start or cancel the InviteRoomManager chat-room timer and set the
 * forced-refresh flag on visible children.
 */
package com.live.honey.module.hot

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import eventbus.EventBusHelper
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.RoomCategory
import com.live.honey.bean.im.reddot.ImCoinsUpdate
import app.ui.binding.PartyRoomListFragmentBinding as FragmentPartyRoomListBinding
import com.live.honey.module.hot.live.hot.HotLiveRoomListFragment
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ProcessUtils
import org.greenrobot.eventbus.Subscribe
import invite.InviteRoomManager
import app.log.LoganLogger
import app.monitor.TraceNaming
import app.monitor.TraceReporter
import org.greenrobot.eventbus.ThreadMode
import app.pager2.PageItem
import app.pager2.setupFragments
import app.config3.IndexCache

class PartyRoomListFragment :
        BaseLazyFragment<FragmentPartyRoomListBinding>(FragmentPartyRoomListBinding::inflate),
        PageItem,
        View.OnClickListener {

    /**
     * The tab text currently shown as selected, kept so setTextStatus can set it back to normal
     * weight and 0.6 alpha when another page is picked.
     */
    private var selectedTabView: TextView? = null
    private var showRank: Boolean = false
    /**
     * Category id of the current page, set in setTextStatus; toggleTabSelect hands it to the
     * picker so both mark the same category. It stays 0 until a page is selected.
     */
    private var selectedTabId: Int = 0

    override val fragment: Fragment
        get() = this

    /**
     * Index and title come from the arguments written by newInstance; missing arguments give 0 and
     * an empty title.
     */
    override val index: Int
        get() = arguments?.getInt("KEY_INDEX") ?: 0

    override val iconResId: Int
        get() = super.iconResId

    override val title: CharSequence
        get() {
            return arguments?.getString("KEY_TITLE") ?: ""
        }

    companion object {
        fun newInstance(title: CharSequence, index: Int): PartyRoomListFragment {
            val fragment = PartyRoomListFragment()
            val bundle = Bundle()
            bundle.putString("KEY_TITLE", title.toString())
            bundle.putInt("KEY_INDEX", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun getTabView(position: Int): View? {
        return mBinding.tabLayout.getTabView(position)
    }

    /**
     * Clears the previous tab before styling the new one, so only one tab is bold at a time. The
     * id lookup assumes page positions follow the order of IndexCache.getCateLists(), the same
     * list setupTabs builds the pages from; a position past the end of the list leaves
     * selectedTabId unchanged.
     */
    private fun setTextStatus(position: Int) {
        selectedTabView?.let {
            it.paint?.setFakeBoldText(false)
            it.alpha = 0.6f
        }
        val tabView = getTabView(position)
        selectedTabView = tabView?.findViewById(R.id.custom_text) as TextView?
        selectedTabView?.let {
            it.paint?.setFakeBoldText(true)
            it.alpha = 1f
        }

        val list = IndexCache.getCateLists() ?: return
        if (position < list.size) {
            val cateLists2 = list[position]
            // A null entry at this position gives id 0.
            selectedTabId = cateLists2?.id ?: 0
            mBinding.partyTabSelectView.selectTag(selectedTabId)
        }
    }

    /**
     * Registered in initOnCreateView and unregistered in onDestroyView before super, so the
     * callback is removed while the binding can still be reached.
     */
    private val pageChangeListener =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setTextStatus(position)
                }
            }

    fun hideTabSelectView() {
        // The picker is reached through mBinding, so nothing is done once the view is gone.
        if (!isUiAlive()) {
            return
        }
        if (mBinding.partyTabSelectView.visibility == View.VISIBLE) {
            setTabSelectVisible(false)
        }
    }

    fun reloadVisibleFragments() {
        // childFragmentManager throws when the fragment is not attached, hence the isAdded check
        // before listing children.
        if (!isDetached && isAdded) {
            for (childFragment in getChildFragments()) {
                if (childFragment
                        is HotLiveRoomListFragment &&
                        childFragment.isVisible &&
                        childFragment.isFragmentVisible) {
                    childFragment.reloadIfVisible()
                    LoganLogger.debug(TAG, "fragment: = " + (childFragment as HotLiveRoomListFragment).id)
                }
            }
        }
    }

    fun getChildFragments(): List<Fragment> {
        return childFragmentManager.fragments
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initOnCreateView() {
        super.initOnCreateView()
        EventBusHelper.register(this)
        mBinding.selectTabIv.setOnClickListener(this)

        mBinding.partyTabSelectView.setOnClickListener(this)
        // The picker's own close action uses the same hide path as a click, so the parent's rank
        // entrance is reset as well.
        mBinding.partyTabSelectView.mCloseListener = {
            hideTabSelectView()
        }

        mBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun loadData() {
        loadTabs()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.select_tab_iv) {
            toggleTabSelect()
        } else if (id == R.id.party_tab_select_view) {
            hideTabSelectView()
        } else {
            hideTabSelectView()
        }
    }

    fun toggleTabSelect() {
        if (mBinding.partyTabSelectView.visibility == View.VISIBLE) {
            setTabSelectVisible(false)
        } else {
            // Tags are reloaded and the current category is selected again before showing, so the
            // picker reflects the latest categories and the page now on screen.
            mBinding.partyTabSelectView.reloadTags()
            mBinding.partyTabSelectView.selectTag(selectedTabId)
            setTabSelectVisible(true)
        }
    }

    override fun onDestroyView() {
        // The picker is released and the callback removed before super.onDestroyView, while
        // mBinding is still usable.
        mBinding.partyTabSelectView.release()
        mBinding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    fun loadTabs() {
        val list = IndexCache.getCateLists()
        // With a null or empty cache no pages are built, selectTabIv keeps its visibility and the
        // startup trace records a failed result.
        if (!list.isNullOrEmpty()) {
            setupTabs(list)

            showRank = IndexCache.getIndexDataBean()?.showRank ?: false
            trackUiShow(true)
        } else {
            trackUiShow(false)
        }
    }

    /**
     * Adds the visible result and the process name to the t_app_start_UiMain trace and then stops
     * it.
     */
    fun trackUiShow(result: Boolean, stagePath: String? = null) {
        // 交互可见统计
        TraceReporter.instance.putTraceAttribute(
                "t_app_start_UiMain", "UiShow", TraceNaming.UiNameFormatter.resultName(result, stagePath)
        )
        // 进程名
        val currentProcessName = ProcessUtils.getCurrentProcessName()
        TraceReporter.instance.putTraceAttribute(
                "t_app_start_UiMain", "process", currentProcessName
        )
        TraceReporter.instance.stopTrace("t_app_start_UiMain")
    }

    fun setupTabs(list: List<RoomCategory>) {
        TraceReporter.instance.startTrace("t_fun_party_tabs_initialize")
        val tabs = ArrayList<String>(list.size)

        for (i in list) {
            tabs.add(i.title)
        }

        val fragments: ArrayList<PageItem> = ArrayList()
        for (cateList2 in list) {
            when (cateList2.type) {
                1 -> {
                    fragments.add(HotLiveRoomListFragment.newInstance(cateList2))
                }

                else -> {
                    fragments.add(HotLiveRoomListFragment.newInstance(cateList2))
                }
            }
        }

        mBinding.viewPager.setupFragments(
                childFragmentManager, lifecycle, fragments, tabs
        )
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        // Posted so the selection runs after the pager has its adapter. Example: cached selectTab
        // 7 with category ids [3, 7, 9] gives index 1, so page 1 is shown; if no id matches,
        // indexOfFirst returns -1 and the pager stays where it is.
        mBinding.viewPager.post {
            // 选中tab
            selectCurrentTab(list)
        }

        // The picker button only makes sense when there is more than one category to choose from.
        if (list.size > 1) {
            mBinding.selectTabIv.visibility = View.VISIBLE
        } else {
            mBinding.selectTabIv.visibility = View.GONE
        }
        TraceReporter.instance.stopTrace("t_fun_party_tabs_initialize")
    }

    private fun selectCurrentTab(
            list: List<RoomCategory>
    ) {
        val selectTab = IndexCache.getIndexDataBean()?.selectTab ?: 0
        val index = list.indexOfFirst { it.id == selectTab }
        if (isUiAlive() && index > -1) {
            mBinding.viewPager.setCurrentItem(index)
        }
    }

    fun setTabSelectVisible(isVisible: Boolean) {
        mBinding.partyTabSelectView.visibility =
                if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        // The parent's rank entrance follows the picker's visibility, shown together and hidden
        // together.
        val parentFragment = parentFragment
        if (parentFragment is HotPartyFragment) {
            parentFragment.setRankEntranceVisible(isVisible)
        }
    }

    fun onHiddenChangedChild(isHidden: Boolean) {
        if (!isDetached && isAdded) {
            // Coming back into view restarts the chat-room timer; going hidden closes the picker
            // and cancels the timer.
            if (!isHidden) {
                InviteRoomManager.startChatRoomTimer("onHiddenChanged")
            } else {
                hideTabSelectView()
                InviteRoomManager.cancelChatRoomTimer(true)
            }

            for (childFragment in getChildFragments()) {
                // Only children that are shown and report isFragmentVisible get the flag, set to
                // the hidden state.
                if (childFragment is HotLiveRoomListFragment && childFragment.isVisible && childFragment.isFragmentVisible) {
                    childFragment.setForceRefresh(isHidden)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // isVisible is false for a hidden fragment, so the timer starts here only when this page
        // is actually on screen.
        if (isVisible) {
            InviteRoomManager.startChatRoomTimer("onStart")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCoinsUpdate(eventData: ImCoinsUpdate?) {
        if (eventData != null) {
            val childFragments = getChildFragments()
            for (fragment in childFragments) {
                // Every room-list child gets the coin count, whether or not it is visible.
                if (fragment is HotLiveRoomListFragment) {
                    fragment.updateGameModuleTip(eventData.coins)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartySelectTabEventData(eventData: PartySelectTabEventData) {
        // When the page changes, pageChangeListener restyles the tabs and updates selectedTabId.
        mBinding.viewPager.setCurrentItem(eventData.position)
        hideTabSelectView()
    }
}
