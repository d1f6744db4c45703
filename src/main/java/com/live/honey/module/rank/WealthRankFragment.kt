package com.live.honey.module.rank

import com.live.honey.databinding.FragmentRankBinding

class WealthRankFragment : BaseRankFragment2<FragmentRankBinding>(
    FragmentRankBinding::inflate
) {
    /**
     * Type 2, the same value as WealthTabFragment's index.
     */
    override fun getType(): Int = 2
}
