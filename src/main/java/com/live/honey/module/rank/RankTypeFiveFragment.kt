/*
 * A rank fragment whose type is fixed at 5 and which uses the shared rank layout binding.
 */
package com.live.honey.module.rank

import app.ui.binding.RankFragmentBinding as FragmentRankBinding

class RankTypeFiveFragment : BaseRankFragment2<FragmentRankBinding>(FragmentRankBinding::inflate) {

    override val type: Int get() {
        return 5
    }

}
