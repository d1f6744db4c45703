/*
 * Lists gifts the guild received recently, as tab index 1 with index type 4, and opens profiles or
 * action routes from its rows. It reads the guild from the "guild_info" argument. It takes
 * GuildViewModel from the activity scope, so it shares that instance with other fragments of the
 * same activity. Refresh calls loadGuildRecentReceivedGifts with no argument and paging passes
 * false. receivedGifts and receivedState feed back the rows and the paging state. A no-more footer
 * is added or removed as the list fills or empties, and is dropped with the view.
 */
package com.live.honey.module.guild.fragment

import account.AccountManager2
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pager2.PageItem
import app.profile.nav.PersonalNavigator
import app.ui.binding.FocusBaseListBinding
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.guild.GuildInfo
import com.live.honey.bean.guild.GuildReceivedGiftData
import com.live.honey.module.feed.view.MomentListFooterView
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.guild.GuildViewModel
import com.live.honey.module.guild.GuildViewModelFactory
import com.live.honey.module.guild.adapter.GuildGiftHistoryAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildGiftHistoryFragment :
    BaseListFragment<FocusBaseListBinding>(FocusBaseListBinding::inflate),
    PageItem,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(guild: GuildInfo?): GuildGiftHistoryFragment {
            val fragment = GuildGiftHistoryFragment()
            val bundle = Bundle()
            bundle.putParcelable("guild_info", guild)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the activity, so it outlives this fragment's view and is built once through
     * GuildViewModelFactory.
     */
    private val viewModelDelegate =
        activityViewModels<GuildViewModel> { createViewModelFactory() }
    private val adapterDelegate = lazy {
        createAdapter()
    }
    /**
     * Set in initOnCreateView from the same "guild_info" key newInstance writes; it stays null
     * without that argument.
     */
    private var guildInfo: GuildInfo? = null

    override val index: Int get() = 1

    override val fragment: Fragment get() {
        return this
    }

    override val iconResId: Int get() {
        return 0
    }

    override val indexType: Int get() {
        return 4
    }

    override val title: CharSequence get() {
        return AndroidUtils.getString2(R.string.text_guild_gift_tab_gift_history)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        guildInfo = arguments?.getParcelable<GuildInfo>("guild_info")
        initViewModel()
    }

    /**
     * Reports the current user's subIdentity (null when there is no user), this tab's indexType 4,
     * and the guild level as role, falling back to 0 when guildInfo is null.
     */
    fun reportEvent(action: Int, actionSrc: String) {
        val user = AccountManager2.getCurrentUser()
        val actionId = user?.subIdentity
        val actionType = indexType
        val guildRole = guildInfo?.level ?: 0
        GuildReporter.reportRecommendedUsers(
            action,
            actionId,
            actionType,
            guildRole,
            actionSrc
        )
    }

    override fun loadData() {
        super.loadData()
        doRefresh()
    }

    /**
     * Built on demand by updateFooter with the fragment's context and reused until the view is
     * destroyed.
     */
    private var footerView: MomentListFooterView? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy adapter outlives the view, so the footer made for the old view is detached here
        // and a new one is built by updateFooter for the next view.
        footerView?.let { giftHistoryAdapter.removeFooterView(it) }
        footerView = null
    }

    /**
     * Tapping the avatar follows the row's action when it has one and reports code 1. An avatar
     * without an action, or any other child view, opens the user's profile and reports code 7,
     * with source "avatar" or "info". A position with no item returns early.
     */
    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemChildClick(adapter, view, position)
        val item = giftHistoryAdapter.getItem(position) ?: return
        if (view.id == R.id.avatar_iv) {
            val action = item.action
            if (!action.isNullOrEmpty()) {
                ActionRouter.route(context, item.action)
                reportEvent(1, "avatar")
            } else {
                PersonalNavigator.startProfile(context, item.user?.uid)
                reportEvent(7, "avatar")
            }
        } else {
            PersonalNavigator.startProfile(context, item.user?.uid)
            reportEvent(7, "info")
        }
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemClick(adapter, view, position)
        val item = giftHistoryAdapter.getItem(position) ?: return
        PersonalNavigator.startProfile(context, item.user?.uid)
        reportEvent(7, "info")
    }

    /**
     * Runs on every resume, so the shown report and the view model's action type source are
     * refreshed each time this tab comes back.
     */
    override fun onResume() {
        super.onResume()
        GuildReporter.reportUserListShown(indexType)
        guildViewModel.updateActionTypeSrc(indexType)
    }

    override fun onRetry() {
        doRefresh()
    }

    private val guildViewModel: GuildViewModel
        get() = viewModelDelegate.value

    /**
     * A first value of true replaces the list: a null or empty item list clears old rows and shows
     * the no-content empty view, otherwise setNewData swaps the rows in. Any other first value,
     * null included, appends, and a null list appends nothing.
     */
    private fun handleListResult(pair: Pair<Boolean?, List<GuildReceivedGiftData?>?>) {
        closeRefresh()
        if (pair.first == true) {
            if (pair.second.isNullOrEmpty()) {
                if (!giftHistoryAdapter.isEmpty) {
                    giftHistoryAdapter.clear()
                }
                showEmptyView(R.string.no_content, R.drawable.ic_empty, true)
            } else {
                hideEmptyView()
                giftHistoryAdapter.setNewData(pair.second)
            }
        } else {
            pair.second?.let { giftHistoryAdapter.addData(it) }
        }
    }

    // 1: page loaded, 4: no more data
    private fun handleLoadMoreState(state: Int?) {
        closeRefresh()
        // Any state other than 1 or 4 only closes the refresh indicator.
        when (state) {
            1 -> {
                giftHistoryAdapter.loadMoreComplete()
            }

            4 -> {
                giftHistoryAdapter.loadMoreEnd(true)
                updateFooter()
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return GuildViewModelFactory()
    }

    private fun createAdapter(): GuildGiftHistoryAdapter {
        return GuildGiftHistoryAdapter()
    }

    private fun initViewModel() {
        guildViewModel.receivedGifts.observe(viewLifecycleOwner) { pair ->
            handleListResult(pair)
        }
        guildViewModel.receivedState.observe(viewLifecycleOwner) { state ->
            handleLoadMoreState(state)
        }
    }

    /**
     * Returns early when detached. For example, once paging ends with 12 rows and no footer, the
     * footer is added once. If a later refresh leaves no rows while the footer is attached, it is
     * removed.
     */
    private fun updateFooter() {
        val context = context ?: return
        if (footerView == null) {
            footerView = MomentListFooterView(context)
        }
        footerView?.setViewText(AndroidUtils.getString2(R.string.text_comments_no_more))
        if (giftHistoryAdapter.data.isNotEmpty()) {
            if (giftHistoryAdapter.footerLayoutCount == 0) {
                giftHistoryAdapter.addFooterView(footerView)
            }
        } else if (giftHistoryAdapter.footerLayoutCount > 0) {
            giftHistoryAdapter.removeFooterView(footerView)
        }
    }

    /**
     * Does nothing unless the view exists and the fragment is attached, so outside callers can
     * invoke it before this tab has been created.
     */
    fun refreshIfAdded(showRefresh: Boolean) {
        if (view != null && isAdded) {
            if (showRefresh) {
                openRefresh()
            }
            doRefresh()
        }
    }

    /**
     * Hands BaseListFragment the same lazily built adapter the handlers fill.
     */
    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return giftHistoryAdapter
    }

    override fun doLoadMore() {
        guildViewModel.loadGuildRecentReceivedGifts(false)
    }

    /**
     * Opens the refresh indicator before loading; the result and state handlers close it with
     * closeRefresh.
     */
    override fun doRefresh() {
        openRefresh()
        guildViewModel.loadGuildRecentReceivedGifts()
    }

    val giftHistoryAdapter: GuildGiftHistoryAdapter get() = adapterDelegate.value
}
