package com.live.honey.live.component.chat

import java.lang.ref.WeakReference

/**
 * Keeps the chat tab picked in one room chat view (the chat area or the input panel) and tells
 * the other views, so that all show the same tab. The position starts, and resets, at 0, the tab
 * of all messages.
 */
object RoomChatTabManager {
    private val listeners = ArrayList<WeakReference<RoomChatTabListener>>()

    var currentPosition: Int = 0
        private set

    fun addListener(listener: RoomChatTabListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
        listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: RoomChatTabListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    /**
     * Stores the tab picked in source and tells every other view.
     */
    fun updatePosition(position: Int, source: RoomChatTabListener?) {
        if (currentPosition == position) return
        currentPosition = position
        listeners.toList().forEach { ref ->
            val listener = ref.get()
            if (listener != null && listener !== source) {
                listener.onTabPositionChanged(position)
            }
        }
    }

    fun reset() {
        currentPosition = 0
    }
}
