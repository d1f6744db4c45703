package com.live.honey.module.rank

import binding.FragmentRankBinding

/**
 * Concrete rank fragment differing only by its fixed type code 5.
 */
class RankTypeFiveFragment : BaseRankFragment2<FragmentRankBinding>(FragmentRankBinding::inflate) {

    override fun getType(): Int {
        return 5
    }

}
