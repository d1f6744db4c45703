package com.live.honey.module.rank

import app.ui.binding.RankFragmentBinding as FragmentRankBinding

/**
 * Rank list fixed to type 3, the popular rank in RankHelper.
 */
class RankListFragment : BaseRankFragment2<FragmentRankBinding>(FragmentRankBinding::inflate) {
  override val type: Int get() = 3
}
