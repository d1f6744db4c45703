/*
 * Shows the list of chat sessions with its toolbar, header, swipe refresh and online-status
 * badges, as a base that subclasses bind to their own layout. initOnCreateView finds the views,
 * registers this fragment with the three MessageDispatcher observer lists and attaches it to
 * MessageListPresenter; the presenter then calls back through the MessageListView overrides, such
 * as showMessages, setOnlineStatus and showLoadingIndicator. loadData later wires the adapter and
 * starts the first refresh. Scroll-idle, showMessages and unhiding call requestOnline, which
 * debounces through the handler into deRequestOnline; deRequestOnline collects the ids of the
 * visible rows and asks the presenter for their status, and setOnlineStatus patches those rows.
 * onDestroyView detaches the presenter, unregisters the observers and drops pending handler
 * messages.
 */
package com.live.honey.module.message

import router.ActionRouter
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import appcontext.AppContextHolder
import bubble.BubbleManager
import callback.ConfirmCallback
import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView
import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honey.base.ContainerToolbarActivity
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.ChargePackage
import com.live.honey.bean.FeedItem
import com.live.honey.bean.FollowLivingData
import com.live.honey.bean.OnlineStatusBean
import com.live.honey.bean.Relationship
import com.live.honey.bean.group.CheckCreateGroupData
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.group.GroupApi
import com.live.honey.module.group.GroupChatActivity
import com.live.honey.module.group.dialog.CreateGroupDialog
import com.live.honey.module.main.MainActivity
import com.live.honey.module.main.view.IMStatusNoticeView
import com.live.honey.module.message.greetfold.GreetFoldManager
import com.live.honey.module.message.inform.InformFragment
import com.live.honey.module.message.view.MessageHeaderView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.PreferenceKeys
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.ClickListener
import com.live.honey.view.EmptyView
import com.live.honey.view.RedDotView
import com.live.honeylite.R
import app.config3.AppConfigManager
import app.config3.IndexCache
import app.coroutines.CoroutineErrorHandler
import app.im.MessageDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LoganLogger
import permission.PermissionHelper as NotificationPermission
import app.profile.nav.PersonalNavigator
import ui.scrollToFirstPosition
import recycler.setCacheDelayTime
import app.router.AppRouter
import com.live.honey.util.PlatformIdConfig as AppRuntimeChecker
import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import app.emotion.ChatInfo as QueryMessage
import app.emotion.ChatSessionInfo as TableUser
import task.TaskExecutor
import task.TaskPriority
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Subclasses pass the binding's inflate function; header rows from SwipeRecyclerView sit ahead of
 * the adapter data, so every click position goes through getOperationPosition before it indexes
 * the data.
 */
abstract class MessageBaseFragment<V : androidx.viewbinding.ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) : BaseLazyFragment<V>(bindingBlock), MessageListView<FeedItem> {
    /**
     * These view references stay null until initOnCreateView looks them up by id, and they stay
     * null if the subclass layout lacks that id, which is why every use goes through ?.
     */
    var parentLayout: LinearLayout? = null
    @JvmField
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * The JVM getter is renamed because a plain getRecyclerView() would clash with the
     * getRecyclerView() override below; headerView is renamed for the same reason against
     * getHeaderView().
     */
    @get:JvmName("recyclerViewOrNull")
    var recyclerView: SwipeRecyclerView? = null
    protected var toolbarView: View? = null
    protected var toolbarTitle: TextView? = null
    protected var emptyView: EmptyView? = null
    protected var toolbarRightView: View? = null
    protected var toolbarIcon: ImageView? = null
    protected var toolbarBadge: RedDotView? = null
    @get:JvmName("headerViewOrNull")
    protected var headerView: MessageHeaderView? = null
    protected var connectingIcon: ImageView? = null
    protected var chargeView: SVGAImageView? = null
    protected var createGroupIcon: ImageView? = null
    protected var statusNoticeView: IMStatusNoticeView? = null

    /**
     * Adapter and presenter are built on first access through the private adapter and public
     * viewModel properties.
     */
    private val adapterLazy = lazy { MessageAdapter() }
    private val viewModelLazy = lazy { MessageListPresenter() }

    /**
     * The last status response, kept so deRequestOnline can reapply it to rebound rows without
     * another request when the visible ids have not changed.
     */
    private var onlineStatus: OnlineStatusBean? = null
    /**
     * Ids sent in the last status request; replaced, never merged, so ids that scrolled away are
     * dropped from the next comparison.
     */
    private var onlineUids = HashSet<String>()
    /**
     * Wall-clock time in milliseconds of the last status request, used for the 10 second throttle
     * in deRequestOnline.
     */
    private var lastRequestTime: Long = 0
    /**
     * Set only by showChargeEntry; the charge view click routes to it and does nothing while it is
     * null.
     */
    private var gotoUrl: String? = null
    /**
     * Data-index range (header already subtracted) of the rows visible at the last
     * deRequestOnline; setOnlineStatus notifies exactly this range.
     */
    private var startPosition = 0
    private var endPosition = 0
    /**
     * Adapter position whose swipe menu refreshHeaderPosition disabled last; it starts at 0, so
     * the first call re-enables position 0.
     */
    private var lastHeaderCount = 0
    /**
     * Both are written by updateImStatusUi and read only there when the notice view is updated.
     */
    private var statusVisible = false
    private var statusText: String = ""

    /**
     * Any message posted to this handler runs deRequestOnline; returning false lets the Handler
     * fall through to its own default handleMessage. It is bound to the looper of the thread that
     * builds the fragment.
     */
    private val handler = Handler { _ ->
        deRequestOnline()
        false
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        MessageDispatcher.INSTANCE.chatHandler().messageObservers().register(this)
        MessageDispatcher.INSTANCE.getGroupHandler().groupObservers().register(this)
        MessageDispatcher.INSTANCE.chatHandler().statusObservers().register(this)
        parentLayout = mBinding.root.findViewById(R.id.parent_layout)
        swipeRefreshLayout = mBinding.root.findViewById(R.id.sc_swipe_refresh_layout)
        recyclerView = mBinding.root.findViewById(R.id.sc_recycler_view)
        if (!AppRuntimeChecker.isEnabled()) {
            recyclerView?.setCacheDelayTime(6000)
        }
        toolbarView = mBinding.root.findViewById(R.id.toolbar_view)
        toolbarTitle = mBinding.root.findViewById(R.id.toolbar_title)
        emptyView = mBinding.root.findViewById(R.id.empty_view)
        toolbarRightView = mBinding.root.findViewById(R.id.toolbar_right_view)
        toolbarIcon = mBinding.root.findViewById(R.id.toolbar_icon)
        toolbarBadge = mBinding.root.findViewById(R.id.toolbar_badge)

        connectingIcon = mBinding.root.findViewById(R.id.im_connecting_iv)
        chargeView = mBinding.root.findViewById(R.id.im_charge_iv)
        createGroupIcon = mBinding.root.findViewById(R.id.create_group_iv)
        statusNoticeView = mBinding.root.findViewById(R.id.im_status_notice_view)
        // The presenter is attached before loadData starts its first refresh, so its callbacks
        // already have a view to reach.
        viewModel.attachView(this)

        val context: Context? = getContext()
        if (context != null) {
            val view = MessageHeaderView(context)
            headerView = view
            // Adding the header raises getHeaderCount by one, which shifts all later row positions
            // by one.
            recyclerView?.addHeaderView(view)
            // Filter changes from the header go to the presenter's setFilter; reloading the list
            // is left to the presenter.
            headerView?.setOnMessageListFilterChanged { filter: FilterType ->
                MessageBaseFragment.Companion.applyFilter(
                    this@MessageBaseFragment, filter
                )
            }
        }
        initListener()
    }

    private val adapter: MessageAdapter
        get() = adapterLazy.value

    val viewModel: MessageListPresenter
        get() = viewModelLazy.value

    /**
     * Turns a RecyclerView position into a data index by subtracting the header rows. With one
     * header, position 3 becomes index 2 and the header itself becomes -1, so callers must cope
     * with negative results.
     */
    fun getOperationPosition(position: Int): Int {
        return (position - (recyclerView?.getHeaderCount() ?: 0))
    }

    val mEmptyView: EmptyView?
        get() = emptyView

    /**
     * Runs on the handler one second after the last requestOnline. Example: one header, four data
     * items, first visible position 0 and last visible 6 give start -1 and end 5; clamping yields
     * 0 and 3, so items 0 to 3 are scanned. With no data, end becomes -1, the loop does nothing
     * and no request is made.
     */
    private fun deRequestOnline() {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager

        if (layoutManager != null) {
            // 1. 计算并更新可见位置
            startPosition = getOperationPosition(layoutManager.findFirstVisibleItemPosition())
            endPosition = getOperationPosition(layoutManager.findLastVisibleItemPosition())

            // 边界保护
            if (startPosition < 0) startPosition = 0
            if (endPosition > adapter.getData().size - 1) endPosition = adapter.getData().size - 1

            // 2. 提取 uids
            val uids = HashSet<String>()
            for (i in startPosition..endPosition) {
                if (i > adapter.getData().size - 1) break
                val item = adapter.getData().get(i)
                val queryMessage = item?.`object`
                if (queryMessage is QueryMessage) {
                    val id = queryMessage.chatId
                    // The two reserved ids "INFORM_10000" and "10000", rows with itemType 1 and
                    // null ids are kept out of the status request.
                    if (!TextUtils.equals("INFORM_10000", id) && !TextUtils.equals("10000", id) &&
                        item.itemType != 1) {
                        if (id != null) {
                            uids.add(id)
                        }
                    }
                }
            }

            // 3. 比较并请求：可见列表有变化，或距离上次请求已满10秒，则重新请求
            if (uids.isNotEmpty()) {
                // The ids are compared as collections, so scrolling back to the same five rows
                // within 10,000 ms reuses the cached status; a different set, or the same set
                // after 10 s, sends a new request.
                if (!CollectionUtils.isEqualCollection(onlineUids, uids) || System.currentTimeMillis() - lastRequestTime >= 1000 * 10) {
                    onlineUids = uids // 使用新计算出的 uids
                    lastRequestTime = System.currentTimeMillis()
                    viewModel.fetchOnlineStatus(onlineUids)
                } else if (onlineStatus != null) {
                    // 如果列表没变，直接刷新本地缓存的状态
                    setOnlineStatus(onlineStatus)
                }
            }
        }
    }

    /**
     * Called once from initOnCreateView, after the views and the header exist.
     */
    private fun initListener() {
        emptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                // Without a network the retry button refreshes the list; otherwise it switches a
                // MainActivity host to tab 0, and any other host ignores the tap.
                if ((mEmptyView != null) && mEmptyView!!.isNoNetwork()) {
                    viewModel.onRefresh()
                } else {
                    val activity = getActivity()
                    if (activity is MainActivity) {
                        activity.jumpToTab(0)
                    }
                }
            }
        })
        val self = this
        // The recyclerView is passed so the adapter's load-more trigger runs against this list;
        // each trigger asks the presenter for the next page.
        adapter.setOnLoadMoreListener({ MessageBaseFragment.Companion.refreshLoadMore(self) }, recyclerView)
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            MessageBaseFragment.Companion.onItemClick(
                self, adapter, view, position
            )
        })
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            MessageBaseFragment.Companion.onItemChildClick(
                self, adapter, view, position
            )
        })

        // Online status is requested only after scrolling fully stops, so a fling does not send a
        // request for each frame.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {  // 滚动完全停止时调用
                    requestOnline()
                }
            }
        })
        createGroupIcon?.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                // The check runs on the IO dispatcher and the dialog is shown on Main; a
                // non-success result shows nothing, and thrown errors go to CoroutineErrorHandler.
                // The job belongs to the fragment's lifecycleScope.
                lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
                    val result = GroupApi.checkCreateGroup()
                    if (result is ApiResult.Success) {
                        // Only the third component of the result reaches the dialog, and it may be
                        // null.
                        val createData = result.data?.third
                        withContext(Dispatchers.Main) {
                            showCreateGroupOf(this@MessageBaseFragment, createData)
                        }
                    }
                }
            }
        })
        chargeView?.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                gotoUrl?.let { ActionRouter.route(getActivity(), it) }
            }
        })
        toolbarIcon?.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                getActivity()?.let { AppRouter.route("/relation/focus/list").navigate(it) }
            }
        })

        // 双击标题栏滚动到顶部，单击按普通点击处理
        toolbarView?.let { targetView ->
            val gestureDetector = GestureDetectorCompat(targetView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    recyclerView?.scrollToFirstPosition()
                    return true
                }
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    targetView.performClick()
                    return true
                }
            })
            // The listener consumes every touch event, so the toolbar's own click runs only
            // through performClick from a single tap-up.
            targetView.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                true
            }
        }
    }

    /**
     * The adapter must be attached and the swipe menu configured before the first refresh. That
     * refresh is postponed to the swipe layout's first global layout; the listener removes itself
     * there, so onRefresh runs only once from this path.
     */
    override fun loadData() {
        BubbleManager.requestBubbles()
        toolbarTitle?.setText(AndroidUtils.getString(R.string.title_message_list))
        updateRedDot()
        adapter.setEnableLoadMore(true)

        recyclerView?.let {
            MessageSwipeMenuHelper.setupSwipeMenu(it, adapter)
            MessageSwipeMenuHelper.setupMenuClickListener(it, adapter)
            it.setLayoutManager(LinearLayoutManager(mContext))
            it.setAdapter(adapter)
            // With no item animator, payload updates such as "refresh_online_status" rebind rows
            // without change animations.
            it.setItemAnimator(null)
            it.setHasFixedSize(true)
        }

        emptyView?.bindTargetListView(recyclerView)

        // swipe refresh
        swipeRefreshLayout?.let {
            it.setEnabled(true)
            it.setOnRefreshListener(viewModel)
            it.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val swipeRefreshOrNull = swipeRefreshOf(this@MessageBaseFragment)
                    swipeRefreshOrNull?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                    viewModel.onRefresh()
                }
            })
        }

        // The header warning text comes from the CHAT_MESSAGE_WARN shared preference.
        setHeaderText(com.welvavik.core.util.utilcode.util.SPUtils.getInstance().getString(PreferenceKeys.CHAT_MESSAGE_WARN))
        refreshHeaderAndCharge()
        updateCreateGroupVisibility()
        GreetFoldManager.refresh()
    }

    /**
     * Visible only when a package exists and isShow is set. The image source is chosen in order:
     * svga animation, then gif, then static icon; a package with svga and gif both set plays the
     * svga. Hiding leaves gotoUrl unchanged.
     */
    fun showChargeEntry(chargePackage: ChargePackage?) {
        if (chargePackage != null && chargePackage.isShow) {
            gotoUrl = chargePackage.goto
            chargeView?.setVisibility(View.VISIBLE)
            if (!TextUtils.isEmpty(chargePackage.svga)) {
                chargeView?.startSVGAAnim(chargePackage.svga, 0)
            } else if (!TextUtils.isEmpty(chargePackage.gif)) {
                ImgLoadUtil.loadIntoViewNone(this, chargeView, chargePackage.gif)
            } else {
                ImgLoadUtil.loadIntoViewNone(this, chargeView, chargePackage.icon)
            }
        } else {
            chargeView?.setVisibility(View.GONE)
        }
    }

    /**
     * The SVGA animation is stopped before super.onDestroyView, while the view still exists.
     * Clearing the handler keeps a pending deRequestOnline from running once the views are gone.
     */
    override fun onDestroyView() {
        chargeView?.stopAnimCompletely()
        super.onDestroyView()
        viewModel.detachView()
        // Registered in initOnCreateView; a fragment kept without its views hears nothing more.
        MessageDispatcher.INSTANCE.chatHandler().messageObservers().unregister(this)
        MessageDispatcher.INSTANCE.getGroupHandler().groupObservers().unregister(this)
        MessageDispatcher.INSTANCE.chatHandler().statusObservers().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only when the fragment becomes visible while still added. The status lookup is skipped
     * during a load because showMessages schedules one of its own.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isDetached && isAdded && !hidden) {
            updateRedDot()
            headerView?.refreshState()
            if (!viewModel.isLoading()) {
                requestOnline()
            }
            viewModel.setVisible(true)
            checkNotificationPermission()
        }
    }

    /**
     * The permission check runs on a TaskExecutor worker; the dialog is launched back on
     * lifecycleScope, whose default dispatcher is Main.
     */
    fun checkNotificationPermission() {
        TaskExecutor.execute(TaskPriority.Normal) {
            if (!NotificationPermission.isEnabled(AppContextHolder.getContext())) {
                lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                    OpenNotificationDialog.requestNotificationPermission(activity)
                }
            }
        }
    }

    /**
     * Cancels a pending status lookup. onResume does not schedule a new one; the next one waits
     * for scroll-idle, showMessages or unhiding.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        headerView?.onPageResume()
    }

    fun updateCreateGroupVisibility() {
        createGroupIcon?.setVisibility(if (AppConfigManager.isShowCreateGroup()) View.VISIBLE else View.GONE)
    }

    /**
     * Charge entry data comes from IndexCache, and the header then rebuilds its entries.
     */
    fun refreshHeaderAndCharge() {
        val chargePackage = IndexCache.getUnlimitedChat()
        showChargeEntry(chargePackage)
        headerView?.refreshEntries()
    }

    /**
     * The base only sends tracking: "1" when the session's relationship equals
     * Relationship.FRIEND.type, otherwise "2". onItemClick hands ordinary single chats to this
     * method and does nothing else for them, so opening the chat depends on an override.
     */
    open fun reportMessageClick(chatId: String, item: QueryMessage) {
        val onlineStatus = item.onlineStatus
        val relationship = (if (onlineStatus != null && onlineStatus.relationship == Relationship.FRIEND.type) 1 else 0)
        ChatTracker.trackImListChat(
            "1",
            if (relationship != 0) "1" else "2",
            chatId
        )
    }

    /**
     * Caches the response, copies each matching entry onto its session's onlineStatus and rebinds
     * the last visible range with the "refresh_online_status" payload. Example: start 2 and end 6
     * give count 5; with empty data, start 0 and end -1 give count 0.
     */
    override fun setOnlineStatus(r: OnlineStatusBean?) {
        if (r != null) {
            this.onlineStatus = r
            for (item in adapter.getData()) {
                if (item.itemType == 1) continue
                // An item whose object is not a QueryMessage ends the whole method here, before
                // the range notification.
                val chatInfo = (item.`object` as? QueryMessage) ?: return
                if (r.list.get(chatInfo.chatId) != null) {
                    chatInfo.onlineStatus = r.list.get(chatInfo.chatId)
                }
            }
            val count = endPosition - startPosition + 1
            LoganLogger.debug(TAG, "endPosition = " + endPosition + ", startPosition " + startPosition + ", count = " + count)
            // 使用 startPosition 作为起始点通知更新
            if (count >= 0) {
                adapter.notifyItemRangeChanged(startPosition, count, "refresh_online_status")
            }
        }
    }

    /**
     * findHeaderIndex returns a data index, or -1 for none; adding the header count turns it into
     * a list position. Example: index 3 with one header gives position 4. The swipe menu is turned
     * back on at the previous position and off at the new one.
     */
    fun refreshHeaderPosition() {
        val headerIndex = adapter.findHeaderIndex()
        if (headerIndex > -1) {
            val index = headerIndex + (recyclerView?.getHeaderCount() ?: 0)
            recyclerView?.setSwipeItemMenuEnabled(lastHeaderCount, true)
            recyclerView?.setSwipeItemMenuEnabled(index, false)
            lastHeaderCount = index
        }
    }

    /**
     * Codes 0, 2 and 4 replace the title (connecting, or disconnected for 2 and 4); 11 and 12 are
     * only logged, and any code not listed keeps the plain list title.
     */
    fun updateConnectStatus(status: Int) {
        var topTitle = AndroidUtils.getString(R.string.title_message_list)
        when (status) {
            0 -> {
                LoganLogger.warn(TAG, String.format("im link connect status [%s]", "connecting..."))
                topTitle = AndroidUtils.getString(R.string.text_connecting)
            }
            11 -> LoganLogger.warn(TAG, String.format("im link connect status [%s]", "socket connect success"))
            12 -> LoganLogger.warn(TAG, String.format("im link connect status [%s]", "socket connect fail"))
            2 -> {
                LoganLogger.warn(TAG, String.format("im link connect status [%s]", "connect fail"))
                topTitle = AndroidUtils.getString(R.string.text_disconnected)
            }
            4 -> {
                LoganLogger.warn(TAG, String.format("im link connect status [%s]", "disconnect"))
                topTitle = AndroidUtils.getString(R.string.text_disconnected)
            }
        }
        toolbarTitle?.setText(topTitle)
    }

    /**
     * Code 1 hides the notice; every other code shows the formatted text with a digit that does
     * not always equal the code: 10 shows "1", 6 shows "4", and an unknown code shows "0". An
     * empty text also keeps the notice hidden.
     */
    fun updateImStatusUi(statusCode: Int) {
        val imLinkStatusFormat = AndroidUtils.getString(R.string.im_link_status_format)
        when (statusCode) {
            1 -> {
                LoganLogger.warn(TAG, String.format("im link ui status [%s]", "auth success"))
                statusText = ""
                statusVisible = false
            }
            10 -> {
                LoganLogger.warn(TAG, String.format("im link ui status [%s]", "1 - network error"))
                statusText = String.format(imLinkStatusFormat!!, "1")
                statusVisible = true
            }
            2 -> {
                LoganLogger.warn(TAG, String.format("im link ui status [%s]", "2 - connect fail"))
                statusText = String.format(imLinkStatusFormat!!, "2")
                statusVisible = true
            }
            6 -> {
                LoganLogger.warn(TAG, String.format("im link ui status [%s]", "4 - pulse lost"))
                statusText = String.format(imLinkStatusFormat!!, "4")
                statusVisible = true
            }
            3 -> {
                LoganLogger.warn(TAG, String.format("im link ui status [%s]", "3 - kicked"))
                statusText = String.format(imLinkStatusFormat!!, "3")
                statusVisible = true
            }
            5 -> {
                LoganLogger.warn(TAG, String.format("im link ui status [%s]", "5 - auth fail"))
                statusText = String.format(imLinkStatusFormat!!, "5")
                statusVisible = true
            }
            else -> {
                LoganLogger.warn(TAG, String.format("im link ui status [%s]", "0 - UnKnow"))
                statusText = String.format(imLinkStatusFormat!!, "0")
                statusVisible = true
            }
        }
        statusNoticeView?.let {
            it.setStatusText(statusText)
            it.setVisibility(if (!statusVisible || TextUtils.isEmpty(statusText)) View.GONE else View.VISIBLE)
        }
    }

    // --- 回调实现 ---
    override fun showGroupInfo(group: GroupInfo?) {
        // showGroupInfo, showTitle and showFollowLiving lock the same adapter object, so their
        // edits do not interleave; showMessages changes the adapter without this lock.
        synchronized(adapter) {
            if (group != null) {
                adapter.updateGroupInfo(group.groupId, group.cover, group.name)
            }
        }
    }

    /**
     * Removing a chat shifts the later indices, so the swipe-disabled position is recomputed; an
     * empty list also clears every unread count.
     */
    override fun showTitle(chatId: String) {
        synchronized(adapter) {
            adapter.removeChat(chatId)
            if (adapter.isEmpty()) {
                ImManager.clearAllUnread()
            }
            refreshHeaderPosition()
        }
    }

    override fun hideRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    /** A changed session updates its own row in the list. */
    override fun showChatHeader(data: ChatSessionInfo?) {
        data?.let { adapter.updateChat(it) }
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        headerView?.setRefreshEnabled(enabled)
    }

    override fun getRecyclerView(): SwipeRecyclerView? {
        return recyclerView
    }

    /**
     * false sets the title to the disconnected text; true changes nothing.
     */
    override fun setLoadMoreEnabled(hasMore: Boolean) {
        if (!hasMore) {
            toolbarTitle?.setText(AndroidUtils.getString(R.string.text_disconnected))
        }
    }

    override fun setUnreadCount(totalCount: Int) {
        headerView?.setUnreadCount(totalCount)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return adapter
    }

    override fun getHeaderView(): MessageHeaderView? {
        return headerView
    }

    /**
     * The guide refresh runs in lifecycleScope on its default Main dispatcher, so it is cancelled
     * once the fragment is destroyed.
     */
    override fun refreshGuideTask(tableUser: TableUser?) {
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            adapter.refreshGuide(tableUser)
        }
    }

    /**
     * The header position is recomputed before the live data is set, and outside the lock.
     */
    override fun showFollowLiving(infoList: List<FollowLivingData>?) {
        refreshHeaderPosition()
        synchronized(adapter) {
            adapter.setFollowLivingData(infoList)
        }
    }

    /**
     * A refresh replaces the data and a later page appends to it; a null list leaves the data as
     * it was. In every case the empty view is hidden and a status lookup is scheduled.
     */
    override fun showMessages(messages: List<FeedItem>?, isRefresh: Boolean) {
        if (messages != null) {
            if (isRefresh) {
                adapter.setNewData(messages)
            } else {
                adapter.addData(messages)
            }
        }
        headerView?.refreshState()
        refreshHeaderPosition()
        emptyView?.hide()
        requestOnline()
    }

    override fun showEmptyPage(emptyTitle: String?, emptyDescription: String?, errorCode: String?, emptyIconRes: Int, showRetryButton: Boolean, isFail: Boolean) { }

    /**
     * Showing is skipped while the layout is already refreshing, so an ongoing pull gesture is not
     * restarted.
     */
    override fun showLoadingIndicator(show: Boolean) {
        val refreshLayout = swipeRefreshLayout
        if (refreshLayout != null) {
            if (show) {
                if (refreshLayout.isRefreshing()) return
                swipeRefreshLayout?.setRefreshing(true)
            } else {
                refreshLayout.setRefreshing(false)
            }
        }
    }

    fun onBadgeChanged() {
        updateRedDot()
    }

    /**
     * Static helpers that receive the fragment; as a companion they can read its private members,
     * and the listeners set up in initListener call into them.
     */
    companion object {
        private fun adapterOf(self: MessageBaseFragment<*>): MessageAdapter {
            return self.adapter
        }

        private fun viewModelOf(self: MessageBaseFragment<*>): MessageListPresenter {
            return self.viewModel
        }

        private fun swipeRefreshOf(self: MessageBaseFragment<*>): SwipeRefreshLayout? {
            return self.swipeRefreshLayout
        }

        private fun showCreateGroupOf(self: MessageBaseFragment<*>, createData: CheckCreateGroupData?) {
            self.showCreateGroupDialog(createData)
        }

        private fun refreshLoadMore(self: MessageBaseFragment<*>) {
            viewModelOf(self).loadNextPage()
        }

        private fun applyFilter(self: MessageBaseFragment<*>, filter: FilterType) {
            viewModelOf(self).setFilter(filter)
        }

        /**
         * The header-adjusted item is ignored when null, empty or of itemType 1. Its unread badge
         * is rebound before routing. For type "1", "INFORM_10000" clears its unread count and
         * opens InformFragment while the context is alive, and any other id goes to
         * reportMessageClick; type "2" opens the group chat; other types only get the rebind.
         */
        private fun onItemClick(self: MessageBaseFragment<*>, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            val operationPosition = self.getOperationPosition(position)
            val item = adapterOf(self).getItem(operationPosition)
            if (item == null || item.`object` == null || item.itemType == 1) {
                return
            }
            val chatInfo = item.`object` as QueryMessage
            val id = chatInfo.chatId
            val type = chatInfo.chatType
            adapterOf(self).refreshNotifyItemChanged(operationPosition, "refresh_unread_count")
            if ("1" == type) {
                if ("INFORM_10000" != id) {
                    self.reportMessageClick(id!!, chatInfo)
                    return
                }
                ImManager.clearUnread(id, type)
                val context = self.mContext
                if (context != null && com.welvavik.core.util.utilcode.util.ActivityUtils.isContextAlive(context)) {
                    ContainerToolbarActivity.start(
                        context,
                        InformFragment::class.java.getName(),
                        AndroidUtils.getString(R.string.title_inform)
                    )
                }
            } else if ("2" == type) {
                self.openGroupChat(id!!)
            }
        }

        /**
         * Only taps on R.id.imageView act: single chats open the profile unless the id is one of
         * the two reserved ids, and groups open the group chat.
         */
        private fun onItemChildClick(self: MessageBaseFragment<*>, adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            val item = adapterOf(self).getItem(self.getOperationPosition(position))
            if (item == null || item.`object` == null || item.itemType == 1) {
                return
            }
            val chatInfo = item.`object` as QueryMessage
            val id = chatInfo.chatId
            val type = chatInfo.chatType
            if ("1" == type) {
                if ((view.getId() == R.id.imageView && "INFORM_10000" != id) && "10000" != id) {
                    PersonalNavigator.startProfile(self.mContext, id)
                }
            } else if ("2" == type) {
                if (view.getId() == R.id.imageView) {
                    self.openGroupChat(id!!)
                }
            }
        }
    }

    /**
     * The GroupInfo carries only the id, and the group's unread count is cleared with chat type
     * "2" as soon as the chat starts.
     */
    fun openGroupChat(groupId: String) {
        val groupInfo = GroupInfo()
        groupInfo.groupId = groupId
        GroupChatActivity.start(
            mContext,
            groupInfo,
            "message"
        )
        ImManager.clearUnread(groupId, "2")
        ChatTracker.trackImListChat("2", "1000", groupId)
    }

    /**
     * Open so subclasses can change how the stored warning reaches the header.
     */
    open fun setHeaderText(messageWarn: String?) {
        headerView?.setWarnText(messageWarn)
    }

    /**
     * Nothing is shown once the activity is gone; on confirm, the button action is routed only
     * when it is non-empty.
     */
    fun showCreateGroupDialog(createGroupStatus: CheckCreateGroupData?) {
        if (!com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(getActivity())) {
            return
        }
        val createGroupDialog = CreateGroupDialog()
        val title = AndroidUtils.getString(R.string.text_create_group_dialog_title)
        createGroupDialog.bindData(title, createGroupStatus)
        createGroupDialog.listener = object : ConfirmCallback {
            override fun onConfirm() {
                if (!TextUtils.isEmpty(createGroupStatus?.button?.action)) {
                    ActionRouter.route(getActivity(), createGroupStatus?.button?.action)
                }
            }
        }
        createGroupDialog.show(getActivity())
    }

    /**
     * The badge shows 1 when either follow-related preference flag is true and 0 when both are
     * false.
     */
    fun updateRedDot() {
        if (toolbarBadge != null) {
            if (!com.welvavik.core.util.utilcode.util.SPUtils.getInstance().getBoolean(PreferenceKeys.FOLLOW_RED_DOT) &&
                !com.welvavik.core.util.utilcode.util.SPUtils.getInstance().getBoolean(PreferenceKeys.FOLLOW_LIVING_RED_DOT)
            ) {
                toolbarBadge?.setBadgeCount(0)
            } else {
                toolbarBadge?.setBadgeCount(1)
            }
        }
    }

    /**
     * Debounces the status lookup: three calls within one second run deRequestOnline once, one
     * second after the last call.
     */
    private fun requestOnline() {
        // 每次调用前先清空所有待办消息，确保设置的是“最新”的倒计时
        handler.removeCallbacksAndMessages(null)

        // 设置 1 秒倒计时
        handler.sendEmptyMessageDelayed(0, 1000)
    }
}
