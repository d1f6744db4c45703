/*
 * Applies type-19 recall messages. It picks a recall notice text, wraps it as a one-entry
 * notice-list JSON, updates the private or group conversation depending on groupId, and posts
 * event 8 with the recalled message's unique id and that JSON.
 */
package com.live.honey.module.cloudim.handler.chat

import android.text.TextUtils
import account.AccountManager2
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.DataNotice
import com.live.honey.bean.im.RecallMsgData
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import eventbus.EventBusHelper as EventHub
import im.filter.MessageFilter
import app.im.JsonParser
import app.json.JsonHelper
import app.emotion.ImManager

class RecallMessageHandler : MessageFilter.FilterCallback {
    override fun matchesType(type: Int): Boolean = type == 19

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // Any payload that is not RecallMsgData is still consumed, since the method returns true.
        val jsonData = JsonParser.parseJson(String(message.customData, Charsets.UTF_8), RecallMsgData::class.java)
        if (jsonData !is RecallMsgData) {
            return true
        }
        val recallText = resolveRecallText(message)

        val dataNotices = arrayOf(DataNotice().also { it.text = recallText })
        val json = JsonHelper.getInstance().toJson(arrayListOf(*dataNotices))
        // An empty groupId means a private chat, which is updated by the message's receiver.
        // Otherwise the group table is updated asynchronously.
        if (TextUtils.isEmpty(message.groupId)) {
            ImManager.updateRecalledMessage(message.to, jsonData.recallUniqueId, json, recallText)
        } else {
            GroupTableHelper.asyncUpdateConversation(
                message.groupId,
                jsonData.recallUniqueId,
                json,
                recallText
            )
        }
        EventHub.post(
            MessageEvent(
                8,
                Pair(jsonData.recallUniqueId, json)
            )
        )
        return true
    }

    /**
     * The current account's own recall always gets the self text. For other senders, customArg1
     * values 1 and 8 pick the private and group texts, and any other value falls back to the self
     * text. In the group case, a member missing from the table passes a null nickname to the
     * formatter.
     */
    private fun resolveRecallText(message: CloudIMMessage): String {
        if (AccountManager2.isCurrentUser(message.from)) {
            return AndroidUtils.getString2(R.string.text_chat_recall_me)
        }

        return when (message.customArg1) {
            1 -> AndroidUtils.getString2(R.string.text_chat_recall_other)
            8 -> {
                val nickname = GroupTableHelper.getGroupUserDao().getGroupUser(message.from)?.name
                AndroidUtils.getFormattedString(R.string.text_group_chat_recall_other, nickname)
            }

            else -> AndroidUtils.getString2(R.string.text_chat_recall_me)
        }
    }
}
