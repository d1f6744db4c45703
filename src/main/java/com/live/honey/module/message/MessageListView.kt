/*
 * Defines what a message list screen must offer its presenter. It gives access to its list widgets
 * and takes calls to show items, counts, online status, empty pages, chat and group headers,
 * titles and followed live streams. It is generic over the item type E shown in the list.
 */
package com.live.honey.module.message

import app.emotion.ChatSessionInfo
import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView
import com.live.honey.bean.FollowLivingData
import com.live.honey.bean.OnlineStatusBean
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.message.view.MessageHeaderView
import mvp.BaseView
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

interface MessageListView<E> : BaseView {
    /**
     * The list, adapter and header accessors are nullable, so callers must handle a view that has
     * none of them.
     */
    fun getRecyclerView(): SwipeRecyclerView?
    fun getAdapter(): BaseQuickAdapter<*, *>?
    fun getHeaderView(): MessageHeaderView?

    fun showMessages(data: List<E>?, isFirstLoad: Boolean)
    fun setUnreadCount(count: Int)
    fun setOnlineStatus(data: OnlineStatusBean?)
    fun setRefreshEnabled(enabled: Boolean)
    fun setLoadMoreEnabled(enabled: Boolean)
    fun hideRefreshing()
    fun showLoadingIndicator(isShow: Boolean)

    fun showEmptyPage(
        emptyText: String?,
        buttonText: String?,
        followLiveJson: String?,
        sceneType: Int,
        sceneState: Boolean,
        isAccountEmpty: Boolean
    )

    fun showChatHeader(data: ChatSessionInfo?)
    fun showGroupInfo(groupInfo: GroupInfo?)
    fun showTitle(text: String)

    fun showFollowLiving(list: List<FollowLivingData>?)

    /** The guide task of this chat partner changed. */
    fun refreshGuideTask(user: ChatSessionInfo?) {}
}
