package com.live.honey.module.message.greetfold

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import com.live.honey.bean.FeedItem
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.OnlineStatusBean
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import social.api.StatusBatchRequest
import task.TaskExecutor
import task.TaskPriority

/**
 * The greeting fold list: greeting chats page by page (newest first), their online status, and
 * the changes the IM side reports while the list is open.
 */
class GreetFoldViewModel : ViewModel() {

    /** Online status of the rows asked for. */
    val onlineStatusLive = MutableLiveData<OnlineStatusBean?>()

    /** 1: a page was added and more may follow; 4: no more pages. */
    val loadStateLive = MutableLiveData<Int>()

    /** A page of rows; true for a first page that replaces the list. */
    val listLiveData = MutableLiveData<Pair<List<FeedItem>, Boolean>>()

    /** A chat whose row is to be redrawn. */
    val listChatChangeLive = MutableLiveData<ChatSessionInfo>()

    /** The id of a chat that left the fold. */
    val listEventLive = MutableLiveData<String?>()

    /** Rows shown, as the list reports it. */
    val listSizeLive = MutableLiveData<Int>()

    private var page = 0

    fun register() {
        EventBusHelper.register(this)
    }

    fun unregister() {
        EventBusHelper.unregister(this)
    }

    fun refreshListData() {
        page = 0
        loadPage(0, true)
    }

    fun loadMore() {
        page++
        loadPage(page, false)
    }

    private fun loadPage(pageIndex: Int, fresh: Boolean) {
        TaskExecutor.execute(TaskPriority.Normal) {
            val chats = ImManager.getDatabase().getRelatedMessagesPage(pageIndex, PAGE_SIZE)
            val items = chats.map { chat ->
                FeedItem().apply {
                    itemType = 2
                    `object` = chat
                }
            }
            listLiveData.postValue(Pair(items, fresh))
            loadStateLive.postValue(if (chats.size < PAGE_SIZE) 4 else 1)
        }
    }

    fun requestOnline(ids: Set<String>) {
        StatusBatchRequest(HashSet(ids)).execute(object : ApiCallback<OnlineStatusBean>() {
            override fun onSuccess(code: Int, response: OnlineStatusBean?) {
                super.onSuccess(code, response)
                onlineStatusLive.postValue(response)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                onlineStatusLive.postValue(null)
            }
        })
    }

    /** 3: a new message may bring a new greeting chat; 6: a chat's details changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        when (event.chatType) {
            3 -> refreshListData()
            6 -> (event.data as? ChatSessionInfo)?.let { listChatChangeLive.value = it }
        }
    }

    /** The chat is no longer a greeting: it leaves the fold. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserCategoryUpdateEvent(event: UserRelationUpdateEvent) {
        listEventLive.value = event.uid
        GreetFoldManager.refreshUnreadCount()
    }

    companion object {
        private const val PAGE_SIZE = 15
    }
}
