/*
 * Builds a paged chat list for room sharing from the local IM chat store, and also fetches online
 * status. loadMessageList reads a page on the TaskExecutor thread and turns it into FeedItems. On
 * the main thread it posts the page to chatUserData or emptyData and tells mUserListAdapter
 * whether more pages remain. index, loadCount, lastQueryCount and isHasNext are shared paging
 * state: loadMore moves it forward, while refreshListData resets it so the shown rows reload from
 * the start. refreshListData also runs on MessageEvents. Each instance registers with the event
 * bus when constructed and stays registered until onUnSubscriber is called.
 */
package com.live.honey.live.component.roomshare

import account.AccountManager2
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import social.api.StatusBatchRequest
import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView
import com.live.honey.bean.FeedItem
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.OnlineStatusBean
import com.live.honey.util.CollectionUtils
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import eventbus.EventBusHelper
import io.reactivex.rxjava3.functions.Function
import app.emotion.ImManager
import app.log.LoganLogger
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import task.TaskExecutor

class RoomShareViewModel : ViewModel() {

    /**
     * Page position passed to queryChatInfos. It starts at 0, refreshListData resets it to 0, and
     * loadMore raises it by loadCount / 15.
     */
    private var index = 0

    /**
     * Read for its data and item count and told when a load finishes. It is null-checked at each
     * use, so without an adapter those steps are skipped.
     */
    var mUserListAdapter: RoomShareUserListAdapter? = null

    var mRecyclerView: SwipeRecyclerView? = null
    val chatUserData = MutableLiveData<Pair<List<FeedItem>, Boolean>>()
    val onlineStatusBean = MutableLiveData<OnlineStatusBean>()
    val emptyData = MutableLiveData<Boolean>()

    var isNeedRefreshMessage = false
    private var messageCount = 0
    private var isHasNext = true
    /**
     * Rows requested per query: 15 for normal paging, but refreshListData can raise it to a larger
     * multiple of 15 so that every shown row is covered.
     */
    private var loadCount = 15
    /**
     * Row count the store returned before filtering, so chats that are skipped or deleted still
     * count toward a full page.
     */
    private var lastQueryCount = 0

    init {
        // Because registration happens here, every instance gets MessageEvents from construction
        // until onUnSubscriber.
        onSubscriber()
    }

    private fun loadMessageList() {
        Observable.just(1)
            .map(Function { integer ->
                if (SpUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_LANGUAGE_CHANGED", true)) {
                    SpUtils.getInstance("SP_NAME_SETTING").put("SP_KEY_LANGUAGE_CHANGED", false)
                    ImManager.onLanguageChanged()
                }
                ImManager.getChatInfoStore().queryChatInfos(index, loadCount)
            })
            .map(Function { chatInfos ->
                val feedItems = ArrayList<FeedItem>()
                lastQueryCount = chatInfos.size
                val i = chatInfos.iterator()
                while (i.hasNext()) {
                    val info = i.next()
                    // Chats with the current user are deleted and dropped; system senders are skipped
                    if (AccountManager2.isCurrentUser(info.userId)) {
                        ImManager.getMessageStore().deleteMessages(AccountManager2.getUid2())
                        ImManager.getChatInfoStore().deleteChat(AccountManager2.getUid2())
                        // Removing through the iterator drops the entry from chatInfos without a
                        // concurrent-modification error during the loop.
                        i.remove()
                    } else if (!TextUtils.equals(info.userId, "INFORM_10000")
                        && !TextUtils.equals(
                            info.userId,
                            "10000"
                        )
                    ) {
                        val item = FeedItem()
                        item.itemType = 2
                        item.`object` = info
                        feedItems.add(item)
                    }
                }
                feedItems
            })
            .subscribeOn(Schedulers.from(TaskExecutor.getExecutor()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<FeedItem>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(tableMessages: List<FeedItem>) {
                    LoganLogger.debug("IM_CLOUD", "消息数量: $tableMessages")
                    // A page with fewer than 15 stored rows ends paging. refreshListData sets
                    // isHasNext back to true.
                    if (lastQueryCount < 15) {
                        isHasNext = false
                    }
                    // emptyData is posted only when both the new page and the adapter's existing
                    // data are empty. Otherwise the page is posted, even if empty, with true when
                    // it came from index 0.
                    if (CollectionUtils.isListEmpty(tableMessages) && CollectionUtils.isListEmpty(mUserListAdapter?.data)) {
                        emptyData.postValue(true)
                    } else {
                        chatUserData.postValue(Pair(tableMessages, index == 0))
                    }
                    // A short page ends loading with loadMoreEnd(true); otherwise the adapter is
                    // told that this page finished.
                    if (isHasNext) {
                        mUserListAdapter?.loadMoreComplete()
                    } else {
                        mUserListAdapter?.loadMoreEnd(true)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Skips the pages the last query covered, then puts the page size back to 15 after a refresh
     * has changed loadCount.
     */
    fun loadMore() {
        // Example: after a refresh sets loadCount to 45, index moves on by 3 and the next query
        // asks for 15 rows.
        index += loadCount / 15
        loadCount = 15
        loadMessageList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
        // Runs on the main thread, and only chat type 1 triggers a full reload.
        if (event.chatType == 1) {
            refreshListData()
        }
    }

    fun onSubscriber() {
        EventBusHelper.register(this)
    }

    fun onUnSubscriber() {
        // Event delivery stops only when this is called, because nothing in this class unregisters
        // on its own.
        EventBusHelper.unregister(this)
    }

    fun refreshListData() {
        Observable.just(0)
            .map(object : Function<Any, Int> {
                override fun apply(t: Any): Int {
                    // Counted on the TaskExecutor thread, like the page queries.
                    return ImManager.getChatInfoStore().getChatCount()
                }
            })
            .subscribeOn(Schedulers.from(TaskExecutor.getExecutor()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    // Cleared both here and in onNext, so it is false while the count is pending
                    // and stays false if counting fails.
                    isNeedRefreshMessage = false
                }

                override fun onError(e: Throwable) {
                }

                // Rounded up to whole pages of 15, so loadMore goes on at the next page. Examples:
                // with 10 chats, loadCount is 15. With 40 chats and 39 shown, it is 45. With 40
                // chats and 20 shown, it is 30. With 0 chats, it falls back to 15 below.
                override fun onNext(integer: Int) {
                    messageCount = integer
                    isNeedRefreshMessage = false
                    // Reload as many items as are shown, so the list keeps its length
                    loadCount = mUserListAdapter?.itemCount ?: 15
                    if (messageCount <= 15) {
                        loadCount = messageCount
                    } else if (loadCount == messageCount - 1) {
                        loadCount += 1
                    }
                    loadCount =
                        if (loadCount == 0) 15 else (loadCount + 14) / 15 * 15
                    // Starting again from index 0 makes loadMessageList post the page with true as
                    // its second value.
                    index = 0
                    isHasNext = true
                    loadMessageList()
                }

                override fun onComplete() {
                }
            })
    }

    fun requestOnline(uidSet: HashSet<String>?) {
        StatusBatchRequest(uidSet).execute(object : ApiCallback<OnlineStatusBean>() {
            override fun onSuccess(code: Int, bean: OnlineStatusBean) {
                super.onSuccess(code, bean)
                // Null or empty lists are dropped, so observers keep the last status they
                // received.
                if (bean.list == null || bean.list!!.isEmpty()) {
                    return
                }
                onlineStatusBean.postValue(bean)
            }
        })
    }
}
