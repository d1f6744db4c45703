/*
 * Shows a paged list of groups as one tab of a pager. Refresh and load-more from the base list
 * fragment both go through requestGroupList to GroupViewModel.fetchGroups. The results come back
 * through three LiveData streams: groupList fills the adapter, totalCount drives the tab title and
 * loadState ends paging. Observers and the EventBus registration are set up in initOnCreateView.
 * The EventBus registration is undone in onDestroyView, and chat events of type 7 remove a group
 * from the adapter. Tapping a row opens GroupChatActivity.
 */
package com.live.honey.module.group

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.group.GroupListData
import com.live.honey.module.group.adapter.GroupsAdapter
import com.live.honey.module.group.viewmodel.GroupViewModel
import com.live.honey.module.group.viewmodel.GroupViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.focus.TabTitleHost
import app.base2.SystemUiConfiguration
import app.pager2.PageItem
import app.log.LoganLogger
import app.ui.binding.FocusBaseListBinding
import eventbus.EventBusHelper
import abtest.AbTestManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class GroupListFragment :
    BaseListFragment<FocusBaseListBinding>(FocusBaseListBinding::inflate),
    PageItem {

    /**
     * Created on first use and shared by getAdapter, list updates and event-driven removals.
     */
    private val groupsAdapter: GroupsAdapter by lazy { createGroupsAdapter() }

    private val viewModel: GroupViewModel by viewModels<GroupViewModel> {
        createViewModelFactory()
    }

    /**
     * viewModel.firstPage picks replace or append; on a later page a null list adds nothing. The
     * empty view appears only when the adapter is still empty after the update.
     */
    private fun handleListChanged(groups: List<GroupListData>?) {
        closeRefresh()
        if (viewModel.firstPage) {
            groupsAdapter.setNewData(groups)
        } else {
            groups?.let { groupsAdapter.addData(it) }
        }
        if (groupsAdapter.isEmpty) {
            showEmptyView(R.string.no_content, R.drawable.ic_empty, true)
        }
    }

    private fun handleUnreadCountChanged(count: Int) {
        updateTitle(count)
    }

    /**
     * Refresh is closed for every state; 1 completes the current page, 4 ends load-more, and any
     * other value, null included, changes nothing more.
     */
    private fun handleLoadMoreState(state: Int?) {
        closeRefresh()
        when (state) {
            1 -> groupsAdapter.loadMoreComplete()
            4 -> groupsAdapter.loadMoreEnd(true)
            else -> Unit
        }
    }

    private fun createGroupsAdapter(): GroupsAdapter = GroupsAdapter()

    private fun createViewModelFactory(): ViewModelProvider.Factory = GroupViewModelFactory()

    /**
     * refresh defaults to true; doLoadMore is the only caller here that passes false.
     */
    fun requestGroupList(refresh: Boolean? = true) {
        viewModel.fetchGroups(refresh)
    }

    override fun doLoadMore() {
        requestGroupList(false)
    }

    override fun doRefresh() {
        requestGroupList()
    }

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return groupsAdapter
    }

    override val fragment: Fragment
        get() = this

    override val title: String
        get() = AndroidUtils.getString2(R.string.text_group_tab)

    override val iconResId: Int
        get() = super.iconResId

    // The tab moves one position further when the extra tab is shown
    override val index: Int
        get() = if (AbTestManager.hasExtraTab()) {
            4
        } else {
            3
        }

    /**
     * The recycler view, when present, joins the views padded for navigation-bar insets.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.apply {
            mRecyclerView?.let {
                add(it)
            }
        }
        return systemUiConfiguration
    }

    /**
     * The observers use viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        EventBusHelper.register(this)
        viewModel.groupList.observe(viewLifecycleOwner) { groups ->
            handleListChanged(groups)
        }
        viewModel.totalCount.observe(viewLifecycleOwner) { unreadCount ->
            handleUnreadCountChanged(unreadCount)
        }
        viewModel.loadState.observe(viewLifecycleOwner) { loadState ->
            handleLoadMoreState(loadState)
        }
    }

    /**
     * Every load goes through refreshData, so it always starts from the first page.
     */
    override fun loadData() {
        super.loadData()
        LoganLogger.debug("GroupsFragment", "BaseFocusListFragment_type : GROUP ---> loadData")
        refreshData()
    }

    /**
     * With unreadCount 3, the title and 3 are formatted into tab_title_focus_title_with_args; with
     * 0 or less, the plain title is used. Locale.ENGLISH keeps the number's digits fixed whatever
     * the device locale. Only an activity that implements TabTitleHost gets the update, at
     * position index.
     */
    fun updateTitle(unreadCount: Int) {
        if (activity == null) {
            return
        }
        var tabTitle: String = title
        if (unreadCount > 0) {
            tabTitle = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.tab_title_focus_title_with_args), tabTitle, unreadCount)
        }
        (activity as? TabTitleHost)?.setTabTitle(index, tabTitle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    // Chat type 7 carries the id of a group to drop from the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(messageEvent: MessageEvent) {
        // Events arriving after the fragment is no longer alive are dropped, and data that is not
        // a String is ignored.
        if (messageEvent.chatType != 7 || !isAlive()) {
            return
        }
        val eventData = messageEvent.data
        (eventData as? String)?.let {
            groupsAdapter.removeGroup(it)
        }
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The row is cast to GroupListData, and its info is passed with "group_list" as the
        // source.
        GroupChatActivity.start(context, (groupsAdapter.data[position] as GroupListData).info, "group_list")
    }

    /**
     * The refresh indicator is shown before the first-page fetch runs again.
     */
    override fun onRetry() {
        setRefreshing(true)
        doRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView?.let {
            // Lets rows draw into the padding area instead of being cut off at it.
            it.setClipToPadding(false)
        }
    }

    fun refreshData() {
        // openRefresh runs before the fetch so that the later closeRefresh calls have a refresh to
        // close.
        openRefresh()
        doRefresh()
    }
}
