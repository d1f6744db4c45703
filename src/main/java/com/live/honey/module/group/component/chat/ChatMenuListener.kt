package com.live.honey.module.group.component.chat

import app.popup.ChatOperateListener
import com.live.honey.bean.ChatBean
import com.live.honey.live.bean.ChatOperateData
import com.live.honey.util.AndroidUtils

/**
 * Handles the message menu of one group message, by the entry types ChatOperateMenu builds:
 * 1 copies the text, 2 asks to recall the message, 3 removes it from the conversation.
 */
class ChatMenuListener(private val message: ChatBean, private val view: GroupChatView) : ChatOperateListener {
    override fun onChatOperate(data: ChatOperateData?) {
        view.dismissMessageMenu()
        when (data?.type) {
            1 -> AndroidUtils.copyToClipboard(message.text)
            2 -> view.confirmRecall(message)
            3 -> view.onMessageRemoved(message.msgID)
        }
    }
}
