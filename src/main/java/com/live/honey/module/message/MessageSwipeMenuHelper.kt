/*
 * Builds the swipe menu for each conversation row and handles taps on its items. A row gets a
 * report item unless the chat is the "10000" user, the "INFORM_10000" user or chatType "2". It
 * then gets either an unmatch item, when the chat is not a friend and not one of those users, or a
 * delete item. In right-to-left layouts the items go into the left menu. Taps are mapped back by
 * menu index, and both unmatch and delete lead to one confirmation dialog. Its text, and whether
 * match cards are fetched after deletion, depend on the same unmatch rule used to build the menu.
 */
package com.live.honey.module.message

import android.app.Activity
import android.text.TextUtils
import appcontext.AppContextHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.Relationship
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.module.report.ReportDispatcher
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper
import app.emotion.ChatInfo
import app.emotion.ImManager
import app.log.LoganLogger
import app.match.MatchRepository
import swipemenu.SwipeMenu
import swipemenu.SwipeMenuClick
import swipemenu.SwipeMenuItem

object MessageSwipeMenuHelper {

    fun setupSwipeMenu(recyclerView: SwipeRecyclerView, mAdapter: MessageAdapter) {
        recyclerView.setSwipeMenuCreator { swipeLeftMenu, swipeRightMenu, position ->
            buildSwipeMenu(mAdapter, recyclerView, swipeLeftMenu, swipeRightMenu, position)
        }
    }

    private fun buildSwipeMenu(mAdapter: MessageAdapter, recyclerView: SwipeRecyclerView, swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu, position: Int) {
        // 80dp per item; titleColor -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        val width = AndroidUtils.dpToPx(80)

        LoganLogger.debug("MessageSwipeMenuHelper", "position = $position")

        val item = mAdapter.getItem(position)
        val chat = item?.`object` as? ChatInfo
        val onlineStatus = chat?.onlineStatus

        // 特殊用户判断
        val isSystemUser = TextUtils.equals("10000", chat?.userID)
        val isInformUser = TextUtils.equals("INFORM_10000", chat?.userID)
        val isMatched = (onlineStatus?.relationship == Relationship.FRIEND.type)
        val isSpecialUser = chat?.chatType=="2"

        // itemType 为 1 的条目不显示菜单
        if (item?.itemType == 1 ) {
            return
        }
        // 举报
        if (!isSystemUser && !isInformUser && !isSpecialUser) {
            val reportItem = SwipeMenuItem(recyclerView.context)
                .setBackgroundColor(R.color.color_ffaf00)
                .setIcon(R.drawable.icon_message_report)
                .setTitle(AndroidUtils.getString2(R.string.text_report))
                .setTitleSize(13)
                .setTitleColor(-0x1)
                .setWidth(width)
                .setHeight(-0x1)

            if (AndroidUtils.isRtl(AppContextHolder.get())) {
                swipeLeftMenu.addMenuItem(reportItem)
            } else {
                swipeRightMenu.addMenuItem(reportItem)
            }
        }

        // The else branch covers friends and the three special users, who get delete in place of
        // unmatch.
        if (!isMatched && !isSystemUser && !isInformUser && !isSpecialUser) {
            // 解绑
            val unmatchItem = SwipeMenuItem(recyclerView.context)
                .setBackgroundColor(R.color.color_ff3b2f)
                .setIcon(R.drawable.icon_24_pt_msg_dislike)
                .setTitle(AndroidUtils.getString2(R.string.text_unmatch))
                .setTitleSize(13)
                .setTitleColor(-0x1)
                .setWidth(width)
                .setHeight(-0x1)
            // 按布局方向添加到左侧或右侧菜单
            if (AndroidUtils.isRtl(AppContextHolder.get())) {
                swipeLeftMenu.addMenuItem(unmatchItem)
            } else {
                swipeRightMenu.addMenuItem(unmatchItem)
            }
        } else {
            // 删除
            val deleteItem = SwipeMenuItem(recyclerView.context).setBackgroundColor(R.color.color_73747a).setIcon(R.drawable.icon_message_delete).setTitle(AndroidUtils.getString2(R.string.text_delete)).setTitleSize(13)
                .setTitleColor(-0x1).setWidth(width).setHeight(-0x1)

            // 按布局方向添加到左侧或右侧菜单
            if (AndroidUtils.isRtl(AppContextHolder.get())) {
                swipeLeftMenu.addMenuItem(deleteItem)
            } else {
                swipeRightMenu.addMenuItem(deleteItem)
            }
        }
    }

    fun setupMenuClickListener(recyclerView: SwipeRecyclerView, mAdapter: MessageAdapter) {
        recyclerView.setOnItemMenuClickListener { swipeMenuClick, position ->
            handleMenuClick(mAdapter, swipeMenuClick, position)
        }
    }

    private fun handleMenuClick(mAdapter: MessageAdapter, swipeMenuClick: SwipeMenuClick, position: Int) {
        // The menu is closed before any of the early returns below, so it closes even when the tap
        // is ignored.
        swipeMenuClick.closeMenu()

        val menuIndex = swipeMenuClick.menuIndex()
        val item = mAdapter.getItem(position)
        if (item?.`object` == null) return
        if (item.itemType == 1) return
        val chat = item.`object` as? ChatInfo ?: return

        // 特殊用户判断
        val isSystemUser = TextUtils.equals("10000", chat.userID)
        val isInformUser = TextUtils.equals("INFORM_10000", chat.userID)
        val isSpecialUser = chat.chatType=="2"

        // Example: for a non-friend regular user, index 0 is report and index 1 is unmatch. For
        // user "10000" the only item is delete at index 0, so index 0 must open the delete dialog
        // for special users.
        when (menuIndex) {
            // 举报
            0 -> {
                when {
                    isSystemUser || isInformUser || isSpecialUser -> showDeleteDialog(chat)
                    else -> {
                        reportUser(chat.userID)
                    }
                }
            }
            // 删除
            1 -> {
                showDeleteDialog(chat)
            }
        }
    }

    private fun openReportPage(activity: Activity, url: String) {
        WebViewActivity.launch(activity = activity, url = url, autoCloseWhenFinish = true)
    }

    private fun reportUser(userId: String) {
        // The top activity is taken when the tap happens and is used when ReportDispatcher returns
        // the page URL.
        val currentActivity = ActivityUtils.getTopActivity()
        ReportDispatcher(ReportDispatcher.ReportType.PROFILE, userId, "", null) {
            openReportPage(activity = currentActivity, url = it)
        }
    }

    private fun showDeleteDialog(chat: ChatInfo) {
        val onlineStatus = chat.onlineStatus
        val isMatched = (onlineStatus?.relationship == Relationship.FRIEND.type)
        val isSystemUser = TextUtils.equals("10000", chat.userID)
        val isInformUser = TextUtils.equals("INFORM_10000", chat.userID)
        val isSpecialUser = chat.chatType=="2"
        // Same rule as in buildSwipeMenu, so the dialog text matches the item the user tapped: the
        // unmatch tip for non-friends, otherwise the delete text.
        val showUnmatch = (!isMatched && !isSystemUser && !isInformUser && !isSpecialUser)

        val messageTip = if (showUnmatch) R.string.text_unmatch_tip_desc
        else R.string.message_delete_desc

        val dialog = MaterialDialogFactory.createPositiveDialogWithCallback(ActivityUtils.getTopActivity(), R.string.button_ok, callback = {
            onDeleteConfirmed(chat, isInformUser, isSpecialUser, showUnmatch, it)
        })
        // The factory may return null, in which case nothing is shown and no deletion happens.
        dialog?.also { maDialog ->
            maDialog.message(messageTip)
            maDialog.show()
        }
    }


    private fun onDeleteConfirmed(chat: ChatInfo, isInformUser: Boolean, isSpecialUser:Boolean,showUnmatch: Boolean, dialog: MaterialDialog) {
        EventBusHelper.post(MessageEvent(7, chat.userID))
        // 如果是删除系统消息，则删除全部消息
        if (isInformUser) ImManager.clearAll()
        if(isSpecialUser){
            GroupTableHelper.asyncDeleteConversation(chat.userID)
        }else{
            ImManager.deleteConversation(chat.userID)
        }

        // Only after an unmatch are match cards fetched for that userID.
        if (showUnmatch) {
            // fetch match cards
            MatchRepository.fetchMatchCards(chat.userID)
        }
    }
}
