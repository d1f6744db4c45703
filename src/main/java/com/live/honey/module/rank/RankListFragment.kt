package com.live.honey.module.rank

import com.live.honey.databinding.FragmentRankBinding

class RankListFragment : BaseRankFragment2<FragmentRankBinding>(FragmentRankBinding::inflate) {
  /**
   * Type 3 selects config.popular in RankHelper.getConfigForType.
   */
  override fun getType(): Int = 3
}
