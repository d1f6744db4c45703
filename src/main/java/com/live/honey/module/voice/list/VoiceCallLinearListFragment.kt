/*
 * Shows a paged, pull-to-refresh list of voice-call entries, with a stack of optional header views
 * above it, and turns taps on rows and buttons into profile, chat, follow-and-greet or call
 * actions. Data comes from the activity-scoped VoiceCallListViewModel through LiveData observers,
 * which fill the adapter and rebuild the headers. The header positions depend on each other, so
 * pageIndex updates must place the card header first, then the entrance header, then the following
 * header. While the fragment is shown, a main-looper Handler ticks once a second, and when the
 * countdown runs out it asks the view model to refresh status for users around the visible rows.
 */
package com.live.honey.module.voice.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.CoroutineErrorHandler
import app.debug.DebugSwitchState
import app.im.CloudImMessageSender
import app.log.LoganLogger
import app.monitor.TraceReporter
import router.ActionRouter
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.bean.CallPageIndexData
import com.live.honey.bean.ChatParams
import com.live.honey.bean.EntranceData
import com.live.honey.bean.FollowLivingData
import com.live.honey.bean.User
import com.live.honey.bean.call.CallResult
import com.live.honey.bean.call.NewButtonData
import com.live.honey.bean.call.VoiceCallBean
import com.live.honey.bean.call.VoiceCallParams
import app.ui.binding.FragmentRefreshListBinding
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.hot.view.RoomListFollowingHeaderView
import com.live.honey.module.me.ui.OtherPersonalActivity
import com.live.honey.module.me.ui.OtherProfileParams
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.list.adapter.VoiceCallLinearListAdapter
import com.live.honey.module.voice.list.view.MemberModuleCardView
import com.live.honey.module.voice.list.view.MemberQuickEntryView
import com.live.honey.module.voice.list.view.VoiceCallListTitleView
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import ui.setMaxFlingVelocity

/**
 * The binding's inflate function is handed to the base class, which builds the refresh layout and
 * the RecyclerView used here.
 */
class VoiceCallLinearListFragment : BaseVoiceListFragment<FragmentRefreshListBinding>(
    FragmentRefreshListBinding::inflate
) {
    /**
     * Built lazily by getFollowingHeaderView and set back to null when the following list becomes
     * empty, so a later non-empty list creates a new view.
     */
    private var followingHeaderView: RoomListFollowingHeaderView? = null
    private var titleView: VoiceCallListTitleView? = null
    /**
     * The last value from the pageIndex observer, read by getMemberCardView when it fills the card
     * header.
     */
    private var pageIndexData: CallPageIndexData? = null
    /**
     * Stays -1 until the first pageIndex update; updateFollowingHeader treats a negative value as
     * "headers not laid out yet".
     */
    private var baseHeaderPos = -1 //头部的起始位置
    private var entranceHeaderPos = -1 //entranceHeaderView的起始位置
    private var followHeaderPos = -1 //followingHeaderView 头部位置
    /**
     * A single adapter instance for the fragment's lifetime, returned by getAdapter and used as
     * the source for status, say-hi and header updates.
     */
    private val callAdapter: VoiceCallLinearListAdapter by lazy { VoiceCallLinearListAdapter() }
    /**
     * Scoped to the activity, so other fragments of the same activity share the same list, status
     * and following data.
     */
    private val callViewModel: VoiceCallListViewModel by activityViewModels()
    /**
     * Holds the user ids of the latest status request; it is replaced, never merged, on each
     * request.
     */
    private var onlineUserIds: HashSet<String> = HashSet()

    //在线状态请求倒计时（每秒减一，为0时请求）
    private var countdownTicks: Int = 20

    //新增模块的头部
    private var entranceHeaderView: MemberQuickEntryView? = null
    /**
     * Set up once on the first pageIndex update and then only refilled with new data.
     */
    private var cardHeaderView: MemberModuleCardView? = null
    /**
     * Message 1 is the only message type: each tick counts down, may fire the status request, and
     * then queues the next tick through reloadCached, so ticking continues until onPause, hiding
     * or onDestroyView removes the messages.
     */
    private val handler: Handler =
        Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
            if (msg.what == 1) {
                // The status request fires once the count reaches 0. resetCountdown sets it back
                // to 20, and that happens only once the request is actually sent.
                // Until then, every further tick tries the request again.
                countdownTicks--
                if (countdownTicks <= 0) {
                    //刷新在线状态
                    doRequestOnlineStatus()
                }
                //重新倒计时
                reloadCached()
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // extra for a plain Handler.
            return@Callback false
        })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The trace covers only the base class's view creation.
        TraceReporter.startTrace("t_Ui_VoiceCallListFragment_onCreateView")
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        TraceReporter.stopTrace("t_Ui_VoiceCallListFragment_onCreateView")
        return view
    }

    override fun onStart() {
        super.onStart()
        // Ticks start only when the fragment is actually visible, so a hidden tab does not poll.
        if (isVisible) {
            reloadCached()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the pending tick so that no status request runs while paused; onStart starts it
        // again.
        handler.removeMessages(1)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mSwipeRefreshLayout?.setBackgroundColor(
            AndroidUtils.getColor2(R.color.color_0a001a)
        )
        // Paired with unregister in onDestroyView.
        callViewModel.register()
        // Unless the debug switch is on, fling speed is capped at 6000.
        if (!DebugSwitchState.isFastVelocity()) {
            val rv: RecyclerView? = mRecyclerView
            if (rv != null) {
                rv.setMaxFlingVelocity(6000)
            }
        }
        initViewModel()
    }

    private fun initViewModel() {
        // A null list is passed on to showCallList as is.
        callViewModel.voiceCallList.observe(viewLifecycleOwner) { callBeans -> showCallList(callBeans) }
        callViewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            closeRefresh()
            hideLoading()
            // Falls back to the generic no-network text when the error carries no message.
            val msg = error.second ?: AndroidUtils.getString2(R.string.text_no_network_desc)
            showErrorMessage(msg)
        }
        // A status change updates the rows already in the adapter; the list is not reloaded.
        callViewModel.status.observe(viewLifecycleOwner) { callStatus ->
            callAdapter.updateStatus(callStatus)
        }
        // Order matters: showCallCardHeader sets baseHeaderPos to 0, updateEntranceHeader derives
        // entranceHeaderPos from it, and the following header is placed after that. The current
        // followingList value is applied again here because an earlier followingList update was
        // skipped while baseHeaderPos was -1.
        callViewModel.pageIndex.observe(viewLifecycleOwner) { data ->
            pageIndexData = data
            //cardHeader
            showCardHeader()
            //entranceHeader
            updateEntranceHeader(data?.entranceList?.toMutableList())
            //followingHeader 关注
            callViewModel.followingList.value?.let { updateFollowingHeader(it.toMutableList()) }
        }
        // Before the first pageIndex update this call returns at once; the pageIndex observer
        // applies the same list later.
        callViewModel.followingList.observe(viewLifecycleOwner) { followList ->
            //followingHeader 关注
            updateFollowingHeader(followList.toMutableList())
        }
        callViewModel.profileSayHi.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // Only a successful result changes the row's say-hi state.
                callAdapter.updateSayHiStatus(result.remoteId)
            }
        }
    }

    private fun showCallList(callBeans: List<VoiceCallBean>?) {
        closeRefresh()
        hideLoading()
        // A first page replaces the rows and restarts the 20-tick countdown; later pages are
        // appended, and the countdown keeps running.
        if (callViewModel.firstPage) {
            //重新计时
            resetCountdown()
            //TitleHeader
            updateTitleHeader(callBeans)
            // The title header is updated before the new data is set, so it is removed when the
            // first page is empty.
            callAdapter.setNewData(callBeans)
        } else {
            callAdapter.addData(callBeans)
        }
        //空页面
        if (callAdapter.isEmpty() && callAdapter.headerLayoutCount == 0) {
            val text_empty: String = AndroidUtils.getString2(R.string.text_empty)
            ChatTracker.send("show_voicecall_empty")
            showEmpty(text_empty)
        } else {
            hideEmptyView()
        }
        // 如果服务端存在更多数据则加载更多，加载完成
        if (callViewModel.hasNext) {
            callAdapter.loadMoreComplete()
        } else {
            callAdapter.loadMoreEnd(true)
        }
    }

    private fun openProfile(uid: String?) {
        // A null or empty uid opens nothing.
        if (!uid.isNullOrEmpty()) {
            val params: OtherProfileParams = OtherProfileParams()
                .setMenuButtonVisible(false)
                .setProfileSrc("voiceCallList")
            OtherPersonalActivity.start(this.mContext, uid, params)
        }
    }

    /**
     * 倒计时重置
     */
    private fun resetCountdown() {
        // Called after each status request is scheduled and on every first page, which pushes the
        // next automatic request 20 ticks away.
        this@VoiceCallLinearListFragment.countdownTicks = 20
    }

    /**
     * 打开聊天界面
     */
    private fun openChat(item: VoiceCallBean?) {
        val uid = item?.user?.uid
        val nickname = item?.user?.nickname
        val avatar = item?.user?.avatar
        // Every field may be null when the item or its user is null; User.wrap receives them as
        // they are.
        val user = User.wrap(uid, nickname, avatar)

        ChatActivity.start(
            mContext,
            ChatParams.Builder().user(user).build()
        )
    }


    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return callAdapter
    }

    override fun doRefresh() {
        // Guards against a refresh request that arrives after the fragment was removed, for
        // example from onRetry or loadData.
        if (!isAdded) {
            return
        }
        setRefreshing(true)
        // Always asks for page 1; the view model's firstPage flag later tells showCallList to
        // replace rather than append.
        callViewModel.getAllData(1)
    }

    override fun doLoadMore() {
        callViewModel.onLoadMore()
    }

    override fun onDestroyView() {
        // The following header's adapter is cleared before the base class tears down the view.
        followingHeaderView?.clearAdapter()
        super.onDestroyView()
        // Removes every pending tick, so the Handler does not hold this fragment after its view is
        // gone.
        handler.removeCallbacksAndMessages(null)
        callViewModel.unregister()
    }

    override fun loadData() {
        super.loadData()
        doRefresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden changes on a detached or removed fragment are ignored so that no ticks are queued
        // for it.
        if (isDetached || !isAdded) return
        // 隐藏时停止在线状态倒计时
        if (hidden) {
            handler.removeMessages(1)
        } else {
            reloadCached()
            reportVisible()
        }
    }

    private fun reportVisible() {
        //上报埋点
        ChatTracker.send("show_voicecall")
    }

    override fun reloadCached() {
        super.reloadCached()
        // Each call queues one tick a second later; the tick calls this method again, which keeps
        // the loop going.
        handler.sendEmptyMessageDelayed(1, 1000L)
    }

    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Positions that have no item, such as header rows, are ignored.
        val item = callAdapter.getItem(position) ?: return
        when (view.id) {
            R.id.avatar_view -> {
                // A row's own action takes precedence over opening the profile.
                if (!TextUtils.isEmpty(item.action)) {
                    ActionRouter.route(mContext, item.action)
                    return
                }
                openProfile(item.user?.uid)
            }

            R.id.voice_call_frame_view,
            R.id.voice_call_sayhi_frame_view -> {
                //按钮数据存放在 view 的 tag 中
                val buttonData: NewButtonData? = view.tag as? NewButtonData
                if (buttonData != null) {
                    LoganLogger.debug(TAG, "buttonData = $buttonData")
                    //点击行为状态同步更新
                    item.priceType = buttonData.priceType
                    item.price = buttonData.price
                    item.status = buttonData.status
                    when (buttonData.status) {
                        // Status values 1 and 4 both start a call; other values choose the
                        // branches below.
                        1,
                        4 -> {
                            // Price type 1 first goes through the confirmation flow, which calls
                            // startCall itself; any other price type calls at once.
                            if (item.priceType == 1) {
                                showCallConfirm(item)
                            } else {
                                startCall(item)
                            }
                        }

                        5 -> {
                            followAndGreet(item)

                            VoiceCallStatReporter.clickVoiceCallSayHi(
                                if (item.priceType == 1) "notfree" else "free",
                                "listview"
                            )
                        }

                        3 -> {
                            // The button's own action is used when present; otherwise the user's
                            // profile opens.
                            if (!TextUtils.isEmpty(buttonData.action)) {
                                ActionRouter.route(mContext, buttonData.action)
                            } else {
                                openProfile(item.user?.uid)
                            }
                        }

                        6 -> {
                            openChat(item)
                        }

                        else -> ActionRouter.route(mContext, item.action)
                    }
                }
            }
        }
    }

    private fun sendMessage(item: VoiceCallBean?) {
        // Builds a type-1 message with fixed text for the greeting.
        val msgData = TableIMData.TableIMDataBuilder()
            .setType(1)
            .setText("\uD83D\uDC4B")
            .build()
        CloudImMessageSender.sendPrivateData(
            item?.user?.uid, item?.user, msgData, true, null, "1", "1"
        )
        Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success))

        // The chat opens 800 ms after sending, and only if the fragment is still added; the
        // coroutine belongs to lifecycleScope and ends with it.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(800L)
            if (!isAdded) {
                return@launch
            }
            openChat(item)
        }
    }


    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemClick(adapter, view, position)
        //profile
        val item = callAdapter.getItem(position) ?: return
        openProfile(item.user?.uid)
    }

    private fun showEmpty(message: String?) {
        showEmptyView(
            null,
            message,
            null,
            R.drawable.ic_empty_dark,
            true,
        )
    }

    private fun showErrorMessage(msg: String) {
        showError(msg, R.drawable.ic_empty_dark)
    }

    /**
     * Retrying from the error view simply refreshes from page 1.
     */
    override fun onRetry() {
        doRefresh()
    }

    private fun startCall(item: VoiceCallBean?) {
        val callSrc =
            if (item?.status == 1) "online" else "matching"
        VoiceCallStatReporter.clickVoiceCallRing(item?.priceType, "listview", callSrc)
        val remoteUid = item?.user?.uid
        //拨打电话记录来源
        val from = if (item?.priceType == 1) {
            "callPage"
        } else {
            "callPageFree"
        }
        VoiceCallManager.requestCall(
            this@VoiceCallLinearListFragment,
            remoteUid, from, 1,
            object : ApiCallback<CallResult>() {
                override fun onSuccess(code: Int, data: CallResult?) {
                    super.onSuccess(code, data)
                    val mActivity = this@VoiceCallLinearListFragment.activity
                    // The calling screen opens only if the activity is still alive, but the
                    // success stat is reported either way.
                    if (ActivityUtils.isActivityAlive(mActivity)) {
                        val params = VoiceCallParams()
                        params.src = "answerApi"
                        params.callId = data?.callId
                        params.remoteId = remoteUid
                        params.isCaller = true
                        params.serverTimeStamp = data?.serverTimeStamp
                        params.autoAnswer = false
                        params.isCalling = false
                        params.voiceCallType = 2
                        VoiceCallingActivity.start(mActivity, item?.user, params)
                    }
                    VoiceCallStatReporter.clickCallSuccess(item?.priceType, 4)
                }

                override fun onError(errno: Int, message: String?) {
                    super.onError(errno, message)
                    // After a failed call, the statuses around the visible rows are refreshed at
                    // once instead of waiting for the countdown.
                    if (this@VoiceCallLinearListFragment.isAlive()) {
                        doRequestOnlineStatus()
                    }
                    VoiceCallStatReporter.clickCallFailed(errno, item?.user?.userIdentity)
                }
            })
    }

    private fun showCallConfirm(item: VoiceCallBean) {
        // startCall is handed over as a callback and runs only once the confirmation flow invokes
        // it.
        VoiceCallStarter.startCall(this, childFragmentManager, item, ::startCall)
    }

    private fun followAndGreet(item: VoiceCallBean?) {
        // Nothing happens without a remote uid.
        val remoteId = item?.user?.uid ?: return
        VoiceCallManager.follow(remoteId, object : ApiCallback<BaseApiBean?>() {
            override fun onSuccess(code: Int, data: BaseApiBean?) {
                super.onSuccess(code, data)
                if (!this@VoiceCallLinearListFragment.isAlive()) {
                    return
                }
                // The greeting is sent and the row is marked as greeted only after the follow
                // succeeds and the fragment is still alive.
                sendMessage(item)
                //sayhi 状态变更为已打招呼
                callAdapter.updateSayHiStatus(remoteId)
            }

            override fun onError(errno: Int, msg: String?) {
                super.onError(errno, msg)
                // Only error 20405 is reported as a failed say-hi; every error still triggers a
                // status refresh while the fragment is alive.
                if (errno == 20405) {
                    VoiceCallStatReporter.statusSayHiFailed("listview")
                }
                if (this@VoiceCallLinearListFragment.isAlive()) {
                    doRequestOnlineStatus()
                }
            }
        }, null, object : DialogDismissListener {
            // The dismiss callback is left empty.
            override fun onDismiss() {
            }
        })
    }

    //初始化模块的header
    private fun updateEntranceHeader(entranceList: MutableList<EntranceData>?) {
        // When there are no entries, entranceHeaderPos falls back to baseHeaderPos, so the
        // following header sits right after the card header.
        entranceHeaderPos = baseHeaderPos
        if (CollectionUtils.isListEmpty(entranceList)) {
            entranceHeaderView?.let {
                callAdapter.removeHeaderView(it)
                entranceHeaderView = null
            }
        } else {
            // With card at 0, the entrance header goes at 1.
            entranceHeaderPos = baseHeaderPos + 1
            callAdapter.setHeaderView(getEntranceHeaderView(entranceList), entranceHeaderPos)
        }
    }

    private fun updateFollowingHeader(followList: MutableList<FollowLivingData>?) {
        // Placement depends on entranceHeaderPos, which is set when pageIndex is observed. Before
        // that, the follow list is applied once pageIndex is observed.
        if (baseHeaderPos < 0) {
            return
        }
        // Example: card at 0 and entrance at 1 give follow at 2; without entrance entries, follow
        // goes at 1.
        followHeaderPos = entranceHeaderPos
        if (CollectionUtils.isListEmpty(followList)) {
            followingHeaderView?.let {
                callAdapter.removeHeaderView(it)
                followingHeaderView = null
            }
        } else {
            //关注位于入口头部之后
            followHeaderPos = entranceHeaderPos + 1
            val followView = getFollowingHeaderView(followList)
            // The view is added only when it is not yet attached; an existing view keeps its place
            // and only receives the new data.
            if (followView != null && followView.parent == null) {
                callAdapter.addHeaderView(followView, followHeaderPos)
            }
        }
    }


    private fun updateTitleHeader(data: List<VoiceCallBean>?) {
        if (CollectionUtils.isListEmpty(data)) {
            titleView?.let {
                callAdapter.removeHeaderView(it)
                titleView = null
            }
        } else {
            val titleHeader = getTitleView()
            // Removing and then adding again without an index moves the title header behind the
            // other headers on every first page.
            callAdapter.removeHeaderView(titleHeader)
            callAdapter.addHeaderView(titleHeader)
        }
    }


    private fun showCardHeader() {
        // The card header always sits at index 0, and the other positions are counted from it.
        baseHeaderPos = 0
        callAdapter.setHeaderView(getMemberCardView(), 0)
    }

    //请求可见范围（前后各多取两项）内用户的在线状态
    private fun doRequestOnlineStatus() {
        LoganLogger.debug(TAG, "deRequestOnline: isVisible = ${isVisible()}")
        var lastVisiblePos: Int
        var firstVisiblePos: Int
        // Adapter positions include header rows, so the header count is subtracted to get indexes
        // into callAdapter.data.
        val llm = mRecyclerView?.layoutManager as LinearLayoutManager
        firstVisiblePos =
            llm.findFirstVisibleItemPosition() - callAdapter.headerLayoutCount
        lastVisiblePos =
            llm.findLastVisibleItemPosition() - callAdapter.headerLayoutCount
        // The range is widened by two rows on each side and clamped to the data. Example: with 3
        // headers, visible positions 7 to 12 and 10 rows, first becomes 4 - 2 = 2 and last becomes
        // 9 + 2 = 11, clamped to 9, so rows 2 to 9 are sent.
        if (firstVisiblePos - 2 < 0) {
            firstVisiblePos = 0
        } else {
            firstVisiblePos -= 2
        }

        lastVisiblePos = if (lastVisiblePos + 2 > callAdapter.data.size - 1) {
            callAdapter.data.size - 1
        } else {
            lastVisiblePos + 2
        }
        val uidList = HashSet<String>()
        val followStatueMap = HashMap<String, Int>()
        // With empty data the last index is -1, so nothing is collected and the method returns
        // without resetting the countdown.
        if (firstVisiblePos <= lastVisiblePos) {
            for (i in firstVisiblePos..<callAdapter.data.size) {
                val item: VoiceCallBean? = callAdapter.data[i]
                val uid = item?.user?.uid
                if (uid != null) {
                    // A user is flagged with 1 when any of its buttons has status 6, and with 0
                    // otherwise.
                    val hasFollowData: NewButtonData? = item.newButtonList?.firstOrNull { b ->
                        b.status == 6
                    }
                    uidList.add(uid)
                    followStatueMap[uid] = if (hasFollowData != null) 1 else 0
                }
                // The loop stops at the last index of the clamped range, so rows past it are not
                // requested.
                if (i == lastVisiblePos)
                    break
            }
        }
        if (uidList.isEmpty()) {
            return
        }
        onlineUserIds = uidList
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            // The request waits 100 ms and is sent only if the fragment is still visible; only
            // then is the countdown reset.
            delay(100L)
            if (isVisible) {
                resetCountdown()
                // The coroutine reads the onlineUserIds field when it runs, so a newer request
                // made within those 100 ms replaces the ids it sends.
                callViewModel.refreshStatus(onlineUserIds, null, followStatueMap)
            }
        }
    }

    private fun getFollowingHeaderView(followList: MutableList<FollowLivingData>?): RoomListFollowingHeaderView? {
        // The view is created lazily and returns null when the fragment has no context; each call
        // also sets the new list on the existing view.
        if (followingHeaderView == null) {
            followingHeaderView = this@VoiceCallLinearListFragment.context?.let {
                RoomListFollowingHeaderView(it)
            }
        }
        followingHeaderView?.setData(followList)
        return followingHeaderView
    }

    private fun getTitleView(): VoiceCallListTitleView? {
        // The title view is created once per fragment view while a context is present, and is
        // reused after that.
        if (titleView == null) {
            titleView = this@VoiceCallLinearListFragment.context?.let {
                VoiceCallListTitleView(it)
            }
        }
        return titleView
    }

    private fun getEntranceHeaderView(entranceList: MutableList<EntranceData>?): MemberQuickEntryView? {
        if (entranceHeaderView == null) {
            entranceHeaderView = this@VoiceCallLinearListFragment.context?.let {
                MemberQuickEntryView(it)
            }
        }
        entranceHeaderView?.setData(entranceList)
        return entranceHeaderView
    }

    private fun getMemberCardView(): MemberModuleCardView? {
        // The card view is refilled from pageIndexData on every call, so it always shows the
        // latest page data.
        if (cardHeaderView == null) {
            cardHeaderView = this@VoiceCallLinearListFragment.context?.let {
                MemberModuleCardView(it)
            }
        }
        cardHeaderView?.setData(pageIndexData)
        return cardHeaderView
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all its data comes from the shared view model.
         */
        fun createFragment(): VoiceCallLinearListFragment {
            return VoiceCallLinearListFragment()
        }
    }

}
