package com.live.honey.live.component.chat

/**
 * Told when another tab of the room chat (all messages or chat only) was picked.
 */
interface RoomChatTabListener {
    fun onTabPositionChanged(position: Int)
}
