package com.live.honey.module.message.chat

/**
 * Action callbacks emitted by [ChatFragment] to its host.
 */
interface ChatActivityListener {

    /**
     * ChatActivity finishes itself on either request.
     */
    fun onFinishRequested()

    fun onCloseRequested()
}
