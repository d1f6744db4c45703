/*
 * Page 0 of the chat-call pager, listing new-boss users through the base list fragment's adapter
 * hook. A refresh asks the view model for a fresh load, and load-more asks it for the next page.
 * Results come back through two LiveData streams: one carries a replace-or-append flag with the
 * users, the other carries the load-more state. newInstance passes the guild info as a parcelable
 * argument under "guild_info".
 */
package com.live.honey.module.guild.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.live.honey.bean.guild.GuildInfo
import com.live.honey.bean.guild.GuildNewBossUser
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.guild.adapter.GuildDiscoverUserAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildDiscoverFragment : BaseGuildListFragment<GuildNewBossUser>() {

    companion object {
        fun newInstance(guildInfo: GuildInfo?): GuildDiscoverFragment {
            val fragment = GuildDiscoverFragment()
            val bundle = Bundle()
            bundle.putParcelable("guild_info", guildInfo)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private val discoverAdapter by lazy { GuildDiscoverUserAdapter() }

    override fun initOnCreateView() {
        super.initOnCreateView()
        initViewModel()
    }

    /**
     * Opts this list into the base class's call header.
     */
    override fun shouldAddCallHeader(): Boolean {
        return true
    }

    private fun initViewModel() {
        viewModel.newBossUsers.observe(viewLifecycleOwner) { data -> onDataLoaded(data) }
        viewModel.newBossState.observe(viewLifecycleOwner) { state -> onLoadMoreStateChanged(state) }
    }

    /**
     * When the first value is true, the list is replaced. An empty or missing list clears the
     * adapter, shows the empty view and reports the empty event. When the first value is not true,
     * the users are appended, and a missing list is ignored.
     */
    private fun onDataLoaded(data: Pair<Boolean?, List<GuildNewBossUser>?>) {
        closeRefresh()
        if (data.first == true) {
            if (data.second == null || data.second!!.isEmpty()) {
                if (!discoverAdapter.isEmpty) {
                    discoverAdapter.clear()
                }
                showEmptyViewWithMargin()
                GuildReporter.send("show_anchorhome_discover_empty")
            } else {
                hideEmptyView()
                discoverAdapter.setNewData(data.second)
            }
        } else {
            if (data.second != null) discoverAdapter.addData(data.second!!)
        }
    }

    // 1: page loaded, 4: no more data
    private fun onLoadMoreStateChanged(state: Int?) {
        // The refresh indicator is closed for every state, including states that are not handled
        // below.
        closeRefresh()
        if (state == 1) {
            discoverAdapter.loadMoreComplete()
        } else if (state == 4) {
            // After the load-more end is marked, the footer is updated to match.
            discoverAdapter.loadMoreEnd(true)
            updateFooter()
        }
    }

    override val indexType: Int get() {
        return 0
    }

    /**
     * The base refresh runs before the view model reload. The no-argument call is the refresh
     * path, while doLoadMore passes false to request the next page.
     */
    override fun doRefresh() {
        super.doRefresh()
        viewModel.loadNewBossUsers()
    }

    override fun doLoadMore() {
        viewModel.loadNewBossUsers(false)
    }

    override val index: Int get() = 0

    override val fragment: Fragment get() {
        return this
    }

    override val listAdapter: BaseQuickAdapter<GuildNewBossUser, BaseViewHolder> get() {
        return discoverAdapter
    }

    override val title: CharSequence get() {
        return AndroidUtils.getString(R.string.text_guild_discover_title)
    }
}
