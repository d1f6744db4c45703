/*
 * Shows a paged gift ranking of GuildRecommendUser rows as tab index 0, type 3, on top of
 * BaseGuildListFragment. Refresh and paging both call viewModel.loadGuildMemberRecommendUserList.
 * recommendUsers sends back rows that replace or extend the list, and recommendState ends or
 * completes paging. The lazily built adapter is the single list behind listAdapter and both
 * handlers.
 */
package com.live.honey.module.guild.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.live.honey.bean.guild.GuildInfo
import com.live.honey.bean.guild.GuildRecommendUser
import com.live.honey.module.guild.adapter.GuildGiftRankUserAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildGiftRankFragment : BaseGuildListFragment<GuildRecommendUser>() {

    companion object {
        fun newInstance(guild: GuildInfo?): GuildGiftRankFragment {
            val fragment = GuildGiftRankFragment()
            val bundle = Bundle()
            bundle.putParcelable("guild_info", guild)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created on first access and kept for the fragment's lifetime, so it survives view recreation
     * and every caller shares it.
     */
    private val adapterDelegate = lazy { createAdapter() }

    override val index: Int get() = 0

    override val fragment: Fragment get() {
        return this
    }

    override val indexType: Int get() {
        return 3
    }

    override val title: CharSequence? get() {
        return AndroidUtils.getString2(R.string.text_guild_gift_tab_gift_rank)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        initViewModel()
    }

    override val listAdapter: BaseQuickAdapter<GuildRecommendUser, BaseViewHolder> get() {
        return getGiftRankAdapter()
    }

    fun getGiftRankAdapter(): GuildGiftRankUserAdapter {
        return adapterDelegate.value
    }

    /**
     * A first value of true replaces the list: a null or empty list clears old rows and shows the
     * no-content empty view, otherwise setNewData swaps the rows in. Any other first value, null
     * included, appends, and a null list appends nothing.
     */
    private fun handleListResult(pair: Pair<Boolean?, List<GuildRecommendUser?>?>) {
        closeRefresh()
        if (pair.first == true) {
            if (pair.second.isNullOrEmpty()) {
                if (!getGiftRankAdapter().isEmpty) {
                    getGiftRankAdapter().clear()
                }
                showEmptyView(R.string.no_content, R.drawable.ic_empty, true)
            } else {
                hideEmptyView()
                getGiftRankAdapter().setNewData(pair.second)
            }
        } else {
            pair.second?.let { getGiftRankAdapter().addData(it) }
        }
    }

    // 1: page loaded, 4: no more data
    private fun handleLoadMoreState(state: Int?) {
        closeRefresh()
        // Any state other than 1 or 4 only closes the refresh indicator.
        when (state) {
            1 -> {
                getGiftRankAdapter().loadMoreComplete()
            }

            4 -> {
                getGiftRankAdapter().loadMoreEnd(true)
                updateFooter()
            }
        }
    }

    private fun createAdapter(): GuildGiftRankUserAdapter {
        return GuildGiftRankUserAdapter()
    }

    private fun initViewModel() {
        // Tied to viewLifecycleOwner, so these observers end with the view and are added again on
        // the next initOnCreateView.
        viewModel.recommendUsers.observe(viewLifecycleOwner) { pair ->
            handleListResult(pair)
        }
        viewModel.recommendState.observe(viewLifecycleOwner) { state ->
            handleLoadMoreState(state)
        }
    }

    override fun doLoadMore() {
        // Passes false for the next page, while doRefresh uses the call's default argument after
        // the base refresh step.
        viewModel.loadGuildMemberRecommendUserList(false)
    }

    override fun doRefresh() {
        super.doRefresh()
        viewModel.loadGuildMemberRecommendUserList()
    }
}
