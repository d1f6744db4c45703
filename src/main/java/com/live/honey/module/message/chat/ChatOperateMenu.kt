/*
 * Builds the long-press operation menu for one chat message and carries out its actions.
 * buildOperates picks the entries from the item type, the send time and the sender. createPanel
 * places them in a ListPanelView, and createMenuView maps each click to its action by the entry's
 * type code: 1 is copy, 2 is recall, 3 is delete. recallMessage sends the recall request only
 * inside the same 120000 ms window that decides whether the recall entry appears.
 */
package com.live.honey.module.message.chat

import android.content.Context
import android.text.TextUtils
import app.popup.ChatOperateListener
import com.live.honey.bean.ChatBean
import com.live.honey.live.bean.ChatOperateData
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.message.panel.ListPanelView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import account.AccountManager2
import life.LifeHoldable
import social.api.RecallMsgRequest
import abtest.AbTestManager
import app.emotion.ImManager
import app.group.event.MessageIdEvent
import eventbus.EventBusHelper

object ChatOperateMenu {

    /** The one-to-one chat's menu: recall goes back to the screen, copy and delete are done here. */
    interface OnMenuClickListener {
        fun onRecall()
    }

    /**
     * Returns null in every case where createPanel does, so callers must handle a message that has
     * no menu.
     */
    fun createMenuView(context: Context?, item: ChatBean, listener: OnMenuClickListener): ListPanelView? =
        createPanel(context, item, object : ChatOperateListener {
            override fun onChatOperate(data: ChatOperateData?) {
                // A null data or any other type code does nothing.
                when (data?.type) {
                    1 -> AndroidUtils.copyToClipboard(item.text)
                    2 -> listener.onRecall()
                    3 -> {
                        // markRead removes one stored message; the event takes it off the list.
                        ImManager.runAsync { ImManager.getMessageDao().markRead(item.msgID) }
                        EventBusHelper.dispatch(MessageIdEvent(item.msgID))
                    }
                }
            }
        })

    /**
     * Returns null when the context is null or buildOperates yields no entries. Otherwise the
     * panel lists the entries in the order buildOperates added them.
     */
    fun createPanel(context: Context?, item: ChatBean, listener: ChatOperateListener): ListPanelView? {
        if (context == null) return null
        val data = buildOperates(item) ?: return null
        val panel = ListPanelView(context)

        val gap = AndroidUtils.dpToPx(40)
        val lrGap = 0
        val topGap = 0
        val bgRes = R.color.color_161822
        // filterNotNull matches the nullable list type; buildOperates itself never adds a null.
        panel.setupList(data.filterNotNull(), 0, listener, -2, gap, lrGap, topGap, bgRes)
        return panel
    }


    /**
     * Entries are added as copy, recall, delete. For example, an itemType 4 message is neither
     * copyable nor deletable, so it gets only a recall entry when eligible, and otherwise the
     * empty list makes this return null.
     */
    fun buildOperates(item: ChatBean): MutableList<ChatOperateData?>? {

        if (!isMenuVisible(item.itemType)) return null
        val data: MutableList<ChatOperateData?> = mutableListOf()

        if (isCopyable(item.itemType)) {
            val copy = ChatOperateData()
            copy.type = 1
            copy.content = AndroidUtils.getString2(R.string.dialog_copy)
            data.add(copy)
        }

        val isAbRecall = AbTestManager.instance.isRecallEnabled()
        // Assumes item.time is in epoch milliseconds. A message sent 100000 ms ago qualifies, one
        // sent 130000 ms ago does not. A time in the future gives a negative difference and also
        // qualifies.
        val isTimeAllow = (System.currentTimeMillis() - item.time < 120000)
        // Recall is offered only on messages whose sender is the current account.
        val byMyself =  AccountManager2.isCurrentUser(item.from)
        if (isAbRecall && isTimeAllow && byMyself) {
            val recall = ChatOperateData()
            recall.type = 2
            recall.content = AndroidUtils.getString2(R.string.dialog_recall)
            data.add(recall)
        }


        if (isDeletable(item.itemType)) {
            val delete = ChatOperateData()
            delete.type = 3
            delete.content = AndroidUtils.getString2(R.string.dialog_delete)
            data.add(delete)
        }
        if (CollectionUtils.isListEmpty(data)) return null

        return data
    }

    fun isMenuVisible(itemType: Int): Boolean {
        return itemType == 1 || itemType == 2 || itemType == 4
    }

    fun isCopyable(itemType: Int): Boolean {
        return itemType == 1
    }

    fun isDeletable(itemType: Int): Boolean {
        return itemType == 1 || itemType == 2
    }

    fun recallMessage(
        lifeHolder: LifeHoldable?,
        id: String?,
        extId: String?,
        uid: String?,
        sendTime: Long
    ) {
        // A null or empty uid returns silently, with no toast and no tracking.
        if (TextUtils.isEmpty(uid)) return
        // The window is checked again at click time. A menu opened at 119 s but tapped after 120 s
        // shows the timeout toast instead of sending.
        if (System.currentTimeMillis() - sendTime < 120000) {
            RecallMsgRequest(id, extId, uid)
                .holdBy(lifeHolder).execute(RecallCallback())
            // Tracked once per request sent, whatever the server's answer.
            ChatTracker.instance.send("click_im_revoke")
        } else {
            val msg = AndroidUtils.getString2(R.string.text_chat_recall_timeout)
            Toaster.show(msg)
        }
    }
}
