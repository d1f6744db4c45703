/*
 * Drives a paged, filterable message list for a view that implements MessageListView. Each reload
 * first counts matching chats on a background executor, derives a page size from that count and
 * the items already shown, then loads page 0 from the IM database. FeedItemMapper turns each page
 * into feed items, and a follow-living entry may be inserted at position four. Event-bus events,
 * the follow-living repository and GreetFoldManager push updates into the view; attachView
 * registers all three and detachView removes them. The visible and pendingRefresh flags defer
 * reloads while the list is hidden.
 */
package com.live.honey.module.message

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import task.MainThread
import task.TaskExecutor
import account.AccountManager2
import app.emotion.ChatInfo
import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import app.group.event.GroupInfoEvent
import app.im.db.AppDatabase
import app.log.LoganLogger
import com.live.honey.bean.FeedItem
import com.live.honey.bean.FollowLivingData
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.OnlineStatusBean
import com.live.honey.bean.event.NetworkEvent
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.module.hot.live.FollowLivingDataRepository
import com.live.honey.module.message.greetfold.CountChangeListener
import com.live.honey.module.message.greetfold.GreetFoldManager
import com.live.honey.module.message.greetfold.GreetFoldSwitchEvent
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import social.api.StatusBatchRequest
import callevent.RedDotEvent as RedDataEvent
import reddot.RedDotRefreshEvent as FocusRedEvent

class MessageListPresenter : BaseMessageListPresenter<FeedItem>(), SwipeRefreshLayout.OnRefreshListener,
    FollowLivingDataRepository.FollowLivingListener, CountChangeListener {
    //是否对用户可见
    private var visible = true

    //是否需要刷新消息列表
    private var pendingRefresh = false

    /**
     * Zero-based page to load; every recount resets it to 0 and loadNextPage advances it.
     */
    private var pageIndex = 0

    /**
     * Set after each load: a page that yields fewer than PAGE_SIZE items counts as the last one.
     */
    private var hasMore = true

    /**
     * True from the start of queryAndShowMessages until its result or error arrives on the main
     * thread.
     */
    private var loading = false

    /**
     * Row count for the next query; updateTotalCount resizes it and loadNextPage puts it back to
     * PAGE_SIZE.
     */
    private var pageSize = PAGE_SIZE

    //消息总数
    private var totalCount = 0

    // 关注的直播数据
    private var followLivingList: List<FollowLivingData>? = null

    /**
     * Chooses which database queries queryMessages and queryTotalCount run, and whether the
     * follow-living entry can appear.
     */
    private var filter: FilterType

    init {
        filter = FilterType.ALL
    }

    /**
     * Setting the current filter again does nothing; any other value triggers a full recount and
     * reload of page 0.
     */
    fun setFilter(filter: FilterType) {
        if (this.filter == filter) {
            return
        }
        this.filter = filter
        updateTotalCount()
    }

    fun setPendingRefresh(pendingRefresh: Boolean) {
        this.pendingRefresh = pendingRefresh
    }

    fun isPendingRefresh(): Boolean {
        return pendingRefresh
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFocusRed(redDotBean: ImBaseTypeData) {
        // Only types 1 and 2 stop the pull-to-refresh spinner; every other type is ignored.
        if (redDotBean.type == 1 || redDotBean.type == 2) {
            mvpView?.hideRefreshing()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFocusRed(event: FocusRedEvent?) {
        mvpView?.hideRefreshing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupInfoEdit(event: GroupInfoEvent?) {
        event?.let {
            mvpView?.showGroupInfo(it.groupInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(msgEvent: MessageEvent) {
        // Type 1 reloads now or marks a deferred reload, 6 and 7 update the header or title when
        // the payload has the right type, 3 recounts greet-fold unread, and all other types are
        // ignored.
        when (msgEvent.chatType) {
            1 -> {
                // When hidden, the reload waits until setVisible(true) sees pendingRefresh.
                if (!visible) {
                    pendingRefresh = true
                } else {
                    LoganLogger.debug("IM_CLOUD", "MessagePresenter: 刷新列表")
                    refresh()
                }
            }

            // The null in each arm is only the value of the when branch and is not used.
            6 -> msgEvent.data.let {
                if (it is ChatSessionInfo) {
                    mvpView?.showChatHeader(it)
                    null
                } else {
                    null
                }
            }

            3 -> {
                GreetFoldManager.refreshUnreadCount()
            }

            7 -> {
                msgEvent.data.let {
                    if (it is String) {
                        mvpView?.showTitle(it)
                        null
                    } else {
                        null
                    }
                }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNetworkStatus(event: NetworkEvent) {
        mvpView?.setLoadMoreEnabled(event.isHasNetwork)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRedData(redDataEvent: RedDataEvent) {
        val myHeaderView = mvpView?.getHeaderView()
        myHeaderView?.let {
            it.refreshRelationRedDot()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGreetFoldSwitchEvent(event: GreetFoldSwitchEvent) {
        // Refresh is enabled only while greetings are folded; the recount follows because the fold
        // state changes which queries run.
        mvpView?.setRefreshEnabled(event.isFold)
        updateTotalCount()
    }

    /**
     * 设置是否可见
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        // Reloads the list and follow-living data only when a reload was deferred while hidden;
        // the greet-fold unread count is refreshed on every call.
        if (visible && pendingRefresh) {
            refresh()
            FollowLivingDataRepository.refreshFollowLivingData()
        }
        GreetFoldManager.refreshUnreadCount()
    }

    override fun attachView(view: MessageListView<FeedItem>) {
        super.attachView(view)
        // Registering here and unregistering in detachView keeps the event bus and both listener
        // lists from holding a detached presenter.
        EventBusHelper.register(this)
        FollowLivingDataRepository.addListener(this)
        GreetFoldManager.addListener(this)
    }

    override fun onCountChanged(unReadCount: Int) {
        mvpView?.setUnreadCount(unReadCount)
    }

    override fun onFollowLivingDataChanged(list: List<FollowLivingData>?) {
        followLivingList = list
        mvpView?.showLoadingIndicator(false)
        // The header update runs one second later on the main thread, so updateFollowLivingHeader
        // checks again for a detached view or a changed filter.
        MainThread.postDelayed({ updateFollowLivingHeader(list) }, 1000)
    }

    override fun detachView() {
        super.detachView()
        EventBusHelper.unregister(this)
        FollowLivingDataRepository.removeListener(this)
        GreetFoldManager.removeListener(this)
    }

    private fun updateFollowLivingHeader(list: List<FollowLivingData>?) {
        // The follow-living entry exists only under FilterType.ALL.
        if (mvpView == null || filter != FilterType.ALL) {
            return
        }
        val adapter = mvpView?.getAdapter() as? MessageAdapter
        adapter?.apply {
            val data = getData()
            // 第一个关注直播条目的位置，不存在时为 -1
            val pos = data.indexOfFirst { it.itemType == 1 }
            val exists = pos != -1
            if (!CollectionUtils.isListEmpty(list)) {
                if (!exists) {
                    val feedItem = FeedItem()
                    feedItem.itemType = 1
                    // Lists with up to four rows get the entry appended; longer lists get it at
                    // index 4, e.g. with ten rows it becomes the fifth.
                    if (data.size <= 4) {
                        addData(feedItem)
                    } else {
                        addData(4, feedItem)
                    }
                }
            } else {
                if (exists) {
                    remove(pos)
                }
            }
            mvpView?.showFollowLiving(list)
            // Removing the entry can leave the adapter empty, which then needs the empty page.
            if (CollectionUtils.isListEmpty(mvpView?.getAdapter()?.getData())) {
                showEmptyView(filter)
            }
        }
    }

    fun showEmptyView(filter: FilterType?) {
        // Does nothing while the adapter has data.
        if (mvpView?.getAdapter() == null || mvpView?.getAdapter()?.isEmpty() == true) {
            var shownFilter = filter
            // With no header views, a full-page state is shown instead of the filter message: the
            // no-network page when offline, else the empty page with an action button.
            if (mvpView?.getRecyclerView()?.getHeaderCount() == 0) {
                if (!NetworkUtils.isConnected()) {
                    mvpView?.showEmptyPage(
                        AndroidUtils.getString2(R.string.text_no_network_title),
                        AndroidUtils.getString2(R.string.text_no_network_desc),
                        AndroidUtils.getString2(R.string.text_retry),
                        R.drawable.ic_no_network,
                        true, true
                    )
                } else {
                    mvpView?.showEmptyPage(
                        AndroidUtils.getString2(R.string.text_start_sliding),
                        AndroidUtils.getString2(R.string.text_message_empty_desc),
                        AndroidUtils.getString2(R.string.text_message_empty_go_to_swiping),
                        R.drawable.ic_message_empty,
                        true, false
                    )
                }
                return
            }
            // A null filter is treated as ALL.
            if (shownFilter == null) {
                shownFilter = FilterType.ALL
            }
            val defaultMessage =
                if (shownFilter == FilterType.UNREAD) R.string.text_message_filter_empty_unread_title else if (shownFilter == FilterType.FRIEND) R.string.text_message_filter_empty_friend_title else R.string.text_message_list_empty_title
            val desc =
                if (shownFilter == FilterType.UNREAD) R.string.text_message_filter_empty_unread_desc else if (shownFilter == FilterType.FRIEND) R.string.text_message_filter_empty_friend_desc else R.string.text_message_list_empty_desc
            if (CollectionUtils.isListEmpty(mvpView?.getAdapter()?.getData())) {
                mvpView?.showEmptyPage(
                    AndroidUtils.getString2(defaultMessage),
                    AndroidUtils.getString2(desc),
                    null,
                    R.drawable.ic_message_list_empty,
                    false, false
                )
            }
        }
    }

    /**
     * 加载下一页数据
     */
    fun loadNextPage() {
        // Keeps the current filter and sends the next page with the default size.
        pageIndex++
        pageSize = PAGE_SIZE
        queryAndShowMessages()
    }

    fun refresh() {
        // A refresh is a recount, which then reloads page 0.
        updateTotalCount()
    }

    /**
     * Pull-to-refresh also reloads the follow-living data, which refresh alone does not.
     */
    override fun onRefresh() {
        refresh()
        FollowLivingDataRepository.refreshFollowLivingData()
    }

    fun updateTotalCount() {
        // Counting runs on the TaskExecutor pool, and the page sizing below runs on the main
        // thread where the adapter is read.
        Observable.just(0).map {
            queryTotalCount()
        }.subscribeOn(Schedulers.from(TaskExecutor.executor())).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    // Cleared as soon as the recount starts, so a reload requested in the meantime
                    // is not deferred again.
                    pendingRefresh = false
                }

                override fun onNext(t: Int) {
                    totalCount = t
                    pendingRefresh = false
                    val list = mvpView?.getAdapter()?.getData()
                    val fold = GreetFoldManager.shouldPromptFold()
                    // Starts from the number of rows already shown so that a reload of page 0 can
                    // cover them; without folding, rows whose ChatInfo flag is 1 are not counted.
                    pageSize = if (fold) {
                        list?.size ?: PAGE_SIZE
                    } else {
                        list?.filter { (it as? ChatInfo)?.flag != 1 }?.size
                            ?: PAGE_SIZE
                    }
                    // E.g. total 8 gives 8; total 40 with 39 shown gives 40, so everything is
                    // loaded in one page; total 40 with 20 shown gives PAGE_SIZE.
                    if (totalCount <= PAGE_SIZE) {
                        pageSize = totalCount
                    } else if (pageSize == totalCount - 1) {
                        pageSize += 1
                    } else {
                        pageSize = PAGE_SIZE
                    }
                    // A count of 0 would otherwise request an empty page, so 0 becomes PAGE_SIZE.
                    pageSize = if (pageSize != 0) pageSize else PAGE_SIZE
                    pageIndex = 0
                    queryAndShowMessages()
                }

                // A failed count leaves the list as it is and does not trigger a reload.
                override fun onError(e: Throwable) {}

                override fun onComplete() {

                }

            })
    }

    /**
     * 查询消息列表并展示到UI
     */
    @SuppressLint("CheckResult")
    fun queryAndShowMessages() {
        loading = true
        // Index and size are copied before the background work, so later changes to the fields do
        // not alter this request.
        val loadIndex = pageIndex
        val loadSize = pageSize
        Observable.just(1).map {
            // The flag defaults to true, so the first load calls ImManager.onLanguageChanged once
            // and then clears it; later loads skip the call until the flag is set to true again.
            if (SpUtils.getInstance("SP_NAME_SETTING")
                    .getBoolean("SP_KEY_LANGUAGE_CHANGED", true)
            ) {
                SpUtils.getInstance("SP_NAME_SETTING")
                    .put("SP_KEY_LANGUAGE_CHANGED", false)
                ImManager.onLanguageChanged()
            }
            queryMessages(loadIndex, loadSize)
        }.map(FeedItemMapper).subscribeOn(Schedulers.from(TaskExecutor.executor()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MutableList<FeedItem>> {
                override fun onNext(t: MutableList<FeedItem>) {
                    loading = false
                    LoganLogger.info("IM_CLOUD", "消息数量: " + t.size)
                    // Checked before the follow-living entry is added, so the extra row never
                    // counts toward a full page.
                    hasMore = t.size >= PAGE_SIZE
                    // Only page 0 under ALL, with a non-empty follow-living list, gets the entry,
                    // using the same position rule as updateFollowLivingHeader.
                    if (loadIndex == 0 && filter == FilterType.ALL && !CollectionUtils.isListEmpty(
                            followLivingList
                        )
                    ) {
                        val feedItem = FeedItem()
                        feedItem.itemType = 1
                        if (t.size <= 4) {
                            t.add(feedItem)
                        } else {
                            t.add(4, feedItem)
                        }
                    }
                    mvpView?.let { listView ->
                        listView.showMessages(t, loadIndex == 0)
                        // Ends load-more for good when the page came back short; otherwise the
                        // adapter is told this page finished.
                        if (hasMore) {
                            listView.getAdapter()?.loadMoreComplete()
                        } else {
                            listView.getAdapter()?.loadMoreEnd(true)
                        }
                        if (CollectionUtils.isListEmpty(listView.getAdapter()?.getData()) && loadIndex == 0) {
                            showEmptyView(filter)
                        }
                        if (loadIndex == 0 && filter == FilterType.ALL) {
                            mvpView?.showFollowLiving(followLivingList)
                        }
                        listView.showLoadingIndicator(false)
                    }
                }

                override fun onSubscribe(d: Disposable) {}

                // Clears only the loading flag, so on error the view and load-more state stay
                // unchanged.
                override fun onError(e: Throwable) {
                    loading = false
                }

                override fun onComplete() {
                }
            })
    }

    /** True while queryAndShowMessages is loading a page. */
    fun isLoading(): Boolean = loading

    fun fetchOnlineStatus(uids: HashSet<String>?) {
        // Only success is overridden here; a response with a null or empty list leaves the view as
        // it is.
        StatusBatchRequest(uids).execute(object : ApiCallback<OnlineStatusBean>() {
            override fun onSuccess(code: Int, response: OnlineStatusBean?) {
                super.onSuccess(code, response)
                response?.let {
                    if (!it.list.isNullOrEmpty()) {
                        mvpView?.setOnlineStatus(it)
                    }
                }

            }
        })
    }

    /**
     * 查询消息列表并筛选
     */
    fun queryMessages(pageIndex: Int, pageSize: Int): MutableList<ChatInfo> {
        val db: AppDatabase = ImManager.getDatabase()
        val shouldPromptFold: Boolean = GreetFoldManager.shouldPromptFold()
        // Six queries cover each filter with and without greeting folding; queryTotalCount must
        // pick the same pairs so that the count and the pages agree.
        return when (filter) {
            FilterType.ALL -> {
                if (shouldPromptFold) {
                    db.queryAllFolded(pageIndex, pageSize)
                } else {
                    db.queryAll(pageIndex, pageSize)
                }
            }

            FilterType.UNREAD -> {
                if (shouldPromptFold) {
                    db.queryUnreadFolded(pageIndex, pageSize)
                } else {
                    db.queryUnread(pageIndex, pageSize)
                }
            }

            FilterType.FRIEND -> {
                if (shouldPromptFold) {
                    db.queryFriendFolded(pageIndex, pageSize)
                } else {
                    db.queryFriend(pageIndex, pageSize)
                }
            }
        }
    }

    /**
     * 查询消息列表数量并筛选
     */
    fun queryTotalCount(): Int {
        val db: AppDatabase = ImManager.getDatabase()
        val shouldPromptFold: Boolean = GreetFoldManager.shouldPromptFold()
        // Each filter and fold state maps to its own database count, matching queryMessages branch
        // for branch.
        val result = when (filter) {
            FilterType.ALL -> {
                if (shouldPromptFold) {
                    db.version()
                } else {
                    db.rank()
                }
            }

            FilterType.UNREAD -> {
                if (shouldPromptFold) {
                    db.countUnreadFolded()
                } else {
                    db.countUnread()
                }
            }

            FilterType.FRIEND -> {
                if (shouldPromptFold) {
                    db.size()
                } else {
                    db.count()
                }
            }
        }
        return result
    }

    /**
     * Runs on the background thread between the database query and the view.
     */
    private object FeedItemMapper : Function<MutableList<ChatInfo>, MutableList<FeedItem>> {
        override fun apply(messageInfos: MutableList<ChatInfo>): MutableList<FeedItem> {

            val feedItems = mutableListOf<FeedItem>()
            val it = messageInfos.iterator()
            while (it.hasNext()) {
                val messageInfo = it.next()
                // 与自己的会话直接删除
                if (AccountManager2.isCurrentUser(messageInfo.chatId)) {
                    ImManager.getSessionStore().delete(AccountManager2.getUid2())
                    ImManager.getDatabase().deleteChat(AccountManager2.getUid2())
                    it.remove()
                    continue
                }
                // Chats with the ids "10000" and "INFORM_10000" stay in the input list but are not
                // shown; every other chat becomes an itemType 2 row holding its ChatInfo.
                if (!TextUtils.equals(messageInfo.chatId, "10000") && !TextUtils.equals(
                        messageInfo.chatId,
                        "INFORM_10000"
                    )
                ) {
                    val feedItem = FeedItem()
                    feedItem.itemType = 2
                    feedItem.`object` = messageInfo
                    feedItems.add(feedItem)
                }
            }
            return feedItems
        }

    }

    companion object {
        /**
         * Also the threshold for hasMore and the cap on counted page sizes once the total exceeds
         * it.
         */
        private const val PAGE_SIZE = 15
    }
}
