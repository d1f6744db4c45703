package com.live.honey.module.rank

import app.ui.binding.FragmentRoomGiftRankBinding

class RoomGiftRankFragment : BaseRankFragment3<FragmentRoomGiftRankBinding>(
    FragmentRoomGiftRankBinding::inflate
) {
    /**
     * Type 1, the same value as RoomGiftTabFragment's index.
     */
    override fun getType(): Int = 1
}
