/*
 * Shows the user's own say-hi records as a paged list that the shared view model fills. Refresh
 * and load-more both call fetchSayHi, with true for a refresh and false for the next page.
 * initViewModel subscribes to two streams. One carries list results as a pair and the other
 * carries load-more state codes. List results either replace the adapter's rows, or clear them and
 * show the empty view, or append to them.
 */
package com.live.honey.module.followup.fragment

import com.live.honey.bean.followup.MemberSayHiData
import com.live.honey.module.followup.adapter.MemberSayHiUserAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import kotlin.Pair
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 历史页的自己sayHi记录 fragment
 *
 */
class SayHiHistoryFragment : MemberFollowUpListBaseFragment<MemberSayHiData>() {

    private val adapter: MemberSayHiUserAdapter by lazy { createAdapter() }

    companion object {
        fun newInstance(): SayHiHistoryFragment {
            return SayHiHistoryFragment()
        }
    }

    private fun createAdapter(): MemberSayHiUserAdapter {
        return MemberSayHiUserAdapter()
    }

    override fun doLoadMore() {
        mViewModel.fetchSayHi(false)
    }

    override fun doRefresh() {
        super.doRefresh()
        mViewModel.fetchSayHi(true)
    }

    override val iconResId: Int
        get() = 0

    override val index: Int
        get() = 1

    override val title: CharSequence get() {
        return AndroidUtils.getString(R.string.text_say_hi_history)
    }

    override fun getMemberAdapter(): BaseQuickAdapter<MemberSayHiData, BaseViewHolder> {
        return adapter
    }

    /**
     * Both observers are bound to the view lifecycle, so they stop delivering once the fragment's
     * view is destroyed.
     */
    override fun initViewModel() {
        mViewModel.sayHiList.observe(viewLifecycleOwner) { pair -> handleListResult(pair) }

        mViewModel.sayHiState.observe(viewLifecycleOwner) { integer -> handleLoadMoreState(integer) }
    }


    /**
     * A first value of true takes the replace path. Any other first value, including null, appends
     * the second list to the existing rows, and a null list adds nothing.
     */
    private fun handleListResult(pair: Pair<Boolean?, List<MemberSayHiData>?>) {
        closeRefresh()
        if (pair.first == true) {
            if (pair.second != null && pair.second!!.isNotEmpty()) {
                hideEmptyView()
                pair.second?.let { adapter.setNewData(it) }
            } else {
                // Stale rows are cleared before the empty view is shown, so old records do not
                // stay under it.
                if (!adapter.isEmpty()) {
                    adapter.clear()
                }
                showEmptyView(R.string.no_content, R.drawable.ic_empty_dark, true)
            }
        } else {
            pair.second?.let { adapter.addData(it) }
        }
    }

    /**
     * Code 1 completes the current page, 4 ends paging, and 3 marks the page as failed. Null and
     * every other code only close the refresh indicator.
     */
    private fun handleLoadMoreState(integer: Int?) {
        closeRefresh()
        if (integer != null && integer == 1) {
            adapter.loadMoreComplete()
        } else if (integer != null && integer == 4) {
            adapter.loadMoreEnd(true)
        } else if (integer != null && integer == 3) {
            adapter.loadMoreFail()
        }
    }
}
