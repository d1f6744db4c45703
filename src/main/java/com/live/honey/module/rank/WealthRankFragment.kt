/*
 * Ranking page built on BaseRankFragment2, using the rank fragment layout, whose rank type is
 * fixed at 2.
 */
package com.live.honey.module.rank

import app.ui.binding.RankFragmentBinding as FragmentRankBinding

class WealthRankFragment : BaseRankFragment2<FragmentRankBinding>(
    FragmentRankBinding::inflate
) {
    override val type: Int get() = 2
}
