/*
 * Shows a paged list of GuildCalledUser rows as tab index 1, type 2, on top of
 * BaseGuildListFragment. Refresh and paging both call viewModel.loadGuildMemberCallList, and
 * results come back through two observed streams. callUsers carries a (replace flag, items) pair
 * that replaces or extends the list, and callState carries the paging state. One lazily built
 * adapter backs every path.
 */
package com.live.honey.module.guild.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.live.honey.bean.guild.GuildCalledUser
import com.live.honey.bean.guild.GuildInfo
import com.live.honey.module.guild.adapter.GuildCalledUserAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildCalledUserFragment :
    BaseGuildListFragment<GuildCalledUser>() {

    companion object {
        fun newInstance(guild: GuildInfo?): GuildCalledUserFragment {
            val fragment = GuildCalledUserFragment()
            val bundle = Bundle()
            bundle.putParcelable("guild_info", guild)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built on first access and kept for the fragment's lifetime, so listAdapter, the observers
     * and getCalledUserAdapter all see one instance, even across view recreation.
     */
    private val adapterDelegate = lazy { createAdapter() }

    override val index: Int get() = 1

    override val fragment: Fragment get() {
        return this
    }

    override val indexType: Int get() {
        return 2
    }

    override val title: CharSequence get() {
        return AndroidUtils.getString2(R.string.text_guild_chat_tab_called)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        initViewModel()
    }

    override fun shouldAddCallHeader(): Boolean {
        return true
    }

    fun getCalledUserAdapter(): GuildCalledUserAdapter {
        return adapterDelegate.value
    }

    override val listAdapter: BaseQuickAdapter<GuildCalledUser, BaseViewHolder> get() {
        return getCalledUserAdapter()
    }

    /**
     * A first value of true replaces the list: a null or empty item list clears any old rows and
     * shows the empty view, otherwise setNewData swaps the rows in. Any other first value, null
     * included, appends the items, and a null list appends nothing. closeRefresh runs in every
     * case.
     */
    private fun handleListResult(pair: Pair<Boolean?, List<GuildCalledUser?>?>) {
        closeRefresh()
        if (pair.first == true) {
            if (pair.second.isNullOrEmpty()) {
                if (!getCalledUserAdapter().isEmpty) {
                    getCalledUserAdapter().clear()
                }
                showEmptyViewWithMargin()
            } else {
                hideEmptyView()
                getCalledUserAdapter().setNewData(pair.second)
            }
        } else {
            pair.second?.let { getCalledUserAdapter().addData(it) }
        }
    }

    // 1: page loaded, 4: no more data
    private fun handleLoadMoreState(state: Int?) {
        closeRefresh()
        // Any state other than 1 or 4 changes nothing beyond the closeRefresh above.
        when (state) {
            1 -> {
                getCalledUserAdapter().loadMoreComplete()
            }

            4 -> {
                getCalledUserAdapter().loadMoreEnd(true)
                updateFooter()
            }
        }
    }

    private fun createAdapter(): GuildCalledUserAdapter {
        return GuildCalledUserAdapter()
    }

    private fun initViewModel() {
        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed and are
        // registered again each time initOnCreateView runs.
        viewModel.callUsers.observe(viewLifecycleOwner) { pair ->
            handleListResult(pair)
        }
        viewModel.callState.observe(viewLifecycleOwner) { state ->
            handleLoadMoreState(state)
        }
    }

    override fun doLoadMore() {
        // Passes false for the next page, while doRefresh uses the call's default argument after
        // the base refresh step.
        viewModel.loadGuildMemberCallList(false)
    }

    override fun doRefresh() {
        super.doRefresh()
        viewModel.loadGuildMemberCallList()
    }
}
