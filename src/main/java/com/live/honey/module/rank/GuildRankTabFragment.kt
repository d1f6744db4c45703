/*
 * Plugs the guild ranking into the shared rank screen by giving BaseRankFragment2 a rank type of
 * 6, a GuildRankAdapter for list rows and a RankGuildTopHeaderView for the top header. The layout
 * is inflated through RankFragmentBinding::inflate, passed to the base constructor.
 */
package com.live.honey.module.rank

import android.content.Context
import app.ui.binding.RankFragmentBinding
import com.live.honey.bean.Rank
import com.live.honey.module.rank.adapter.GuildRankAdapter
import com.live.honey.module.rank.view.BaseRankTopHeaderView
import com.live.honey.module.rank.view.RankGuildTopHeaderView
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildRankTabFragment : BaseRankFragment2<RankFragmentBinding>(RankFragmentBinding::inflate) {

    override val type: Int get() = 6

    override fun createAdapter(): BaseQuickAdapter<Rank, BaseViewHolder> {
        return GuildRankAdapter()
    }

    override fun createTopHeaderView(context: Context): BaseRankTopHeaderView {
        return RankGuildTopHeaderView(context)
    }

}
