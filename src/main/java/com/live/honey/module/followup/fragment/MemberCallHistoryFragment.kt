/*
 * Shows a paged list of call-history entries from a shared view model. doRefresh and doLoadMore
 * ask the view model for the first or the next page. Two observed streams send the results back:
 * one carries page data and one carries load-more status. Both end any refresh indicator, and both
 * act on the one lazily built adapter.
 */
package com.live.honey.module.followup.fragment

import com.live.honey.bean.followup.MemberCallHistoryData
import com.live.honey.module.followup.adapter.MemberCallHistoryUserAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MemberCallHistoryFragment : MemberFollowUpListBaseFragment<MemberCallHistoryData>() {

    /**
     * Lazy, so getMemberAdapter and both result handlers always work on the same adapter instance.
     */
    private val adapter by lazy { createAdapter() }

    override fun initViewModel() {
        mViewModel.callHistory.observe(viewLifecycleOwner) {
            handleListResult(it)
        }
        mViewModel.callHistoryState.observe(viewLifecycleOwner) {
            handleLoadMoreState(it)
        }
    }

    /**
     * A first flag of true marks a first page: a null or empty list clears any rows and shows the
     * empty view, and any other list replaces the rows. A false or null flag appends the list, and
     * a null list then changes nothing.
     */
    private fun handleListResult(pair: Pair<Boolean?, List<MemberCallHistoryData>?>) {
        closeRefresh()
        if (pair.first == true) {
            if (pair.second.isNullOrEmpty()) {
                if (!adapter.isEmpty()) {
                    adapter.clear()
                }
                showEmptyView(R.string.no_content, R.drawable.ic_empty_dark, true)
            } else {
                hideEmptyView()
                adapter.setNewData(pair.second)
            }
        } else {
            pair.second?.let { adapter.addData(it) }
        }
    }

    // 1: load finished, 4: no more data, 3: load failed
    private fun handleLoadMoreState(state: Int?) {
        closeRefresh()
        // Other states, including null, leave the adapter's load-more state as it was.
        when (state) {
            1 -> adapter.loadMoreComplete()
            4 -> adapter.loadMoreEnd(true)
            3 -> adapter.loadMoreFail()
        }
    }

    override fun doRefresh() {
        super.doRefresh()
        // true asks for the first page, whose result arrives with a true flag in handleListResult.
        mViewModel.fetchCallHistory(true)
    }

    override fun doLoadMore() {
        // false asks for the next page, which is appended when it arrives.
        mViewModel.fetchCallHistory(false)
    }

    override val title: CharSequence get() =
        AndroidUtils.getString(R.string.text_guild_chat_tab_called)

    override val iconResId: Int get() = 0

    override fun getMemberAdapter(): BaseQuickAdapter<MemberCallHistoryData, BaseViewHolder> = adapter

    private fun createAdapter() = MemberCallHistoryUserAdapter()

    override val index: Int get() = 0

    companion object {
        fun newInstance(): MemberCallHistoryFragment {
            return MemberCallHistoryFragment()
        }
    }
}
