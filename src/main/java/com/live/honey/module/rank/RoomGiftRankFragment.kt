/*
 * Ranking page built on BaseRankFragment3 whose rank type is fixed at 1.
 */
package com.live.honey.module.rank

import app.ui.binding.FragmentRoomGiftRankBinding

class RoomGiftRankFragment : BaseRankFragment3<FragmentRoomGiftRankBinding>(
    FragmentRoomGiftRankBinding::inflate
) {
    override val type: Int get() = 1
}
