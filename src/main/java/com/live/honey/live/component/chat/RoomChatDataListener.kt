package com.live.honey.live.component.chat

import com.live.honey.live.bean.LiveChatBean

/**
 * A view that shows the room chat; LiveChatHandler hands it the lines.
 */
interface RoomChatDataListener {
    /**
     * The whole list of lines to show.
     */
    fun showContent(data: List<LiveChatBean>)

    /**
     * A line of the current user, shown at once.
     */
    fun showContent(data: LiveChatBean)

    fun clearData()

    /**
     * The list after a line was replaced; by default shown like a new list.
     */
    fun updateContent(list: List<LiveChatBean>) {
        showContent(list)
    }
}
