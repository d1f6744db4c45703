/*
 * Shows, in a bottom sheet, a paged list of chat users that the current room can be shared with,
 * and opens a share dialog for the user that is tapped. RoomShareViewModel loads pages and reports
 * them through observed data; each page fills the adapter and schedules an online-status lookup.
 * The handler debounces that lookup to 1 second after the last trigger. Results come back through
 * the view model and are written into the ChatInfo items. setRoomProfileFull should be called
 * before a user is tapped, because its bean is handed to the share dialog.
 */
package com.live.honey.live.component.roomshare

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.emotion.ChatInfo
import app.ui.binding.DialogRoomShareUserListLayoutBinding
import callback.ConfirmCallback
import com.live.honey.bean.FeedItem
import com.live.honey.bean.OnlineStatusBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.util.CollectionUtils
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils

class RoomShareUserListDialogFragment :
    BottomDialogBase<DialogRoomShareUserListLayoutBinding>(DialogRoomShareUserListLayoutBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Room data passed on unchanged to RoomShareDialogFragment; it is null until
     * setRoomProfileFull is called and is cleared in onDestroyView.
     */
    private var mProfileBean: RoomProfileFullBean? = null

    private val mAdapter: RoomShareUserListAdapter by lazy { RoomShareUserListAdapter() }
    private val mRoomShareViewModel: RoomShareViewModel by lazy {
        RoomShareViewModel()
    }

    /**
     * Time and id set of the last status request sent, used to skip repeat requests for the same
     * users within 10 seconds.
     */
    private var lastOnlineTimestamp: Long = 0
    private var lastIds: HashSet<String> = HashSet()
    /**
     * Every message, whatever its code, runs deRequestOnline; returning false leaves the message
     * unconsumed.
     */
    private val mHandler: Handler = Handler {
        deRequestOnline()
        false
    }
    /**
     * Last status result, kept so a skipped request can still reapply statuses to reloaded items.
     */
    private var mOnlineStatus: OnlineStatusBean? = null

    /**
     * Collects ids for the visible rows plus 10 on each side. For example, with rows 3..8 visible
     * and 15 items, start = -7 is clamped to 0 and end = 18 is clamped to 14. The ids are sent
     * only if the set changed or 10 seconds have passed.
     */
    private fun deRequestOnline() {
        val layoutManager = mViewBinding.recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lm = layoutManager
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            var start = first - 10
            var end = last + 10
            if (start < 0) {
                start = 0
            }
            // With an empty list, end becomes -1, so start > end skips the loop and the empty-set
            // branch below only redraws.
            if (end > mAdapter.data.size - 1) {
                end = mAdapter.data.size - 1
            }
            val requestOnlineSet = HashSet<String>()
            if (start <= end) {
                for (i in start..mAdapter.data.size - 1) {
                    val item = mAdapter.data[i]
                    if (item == null || item.`object` == null || item.itemType == 1) {
                        // Returns from the whole method, so no request or redraw happens when a
                        // null or type-1 item comes first.
                        return  // 空对象或itemType为1时结束
                    }
                    val info = item.`object` as ChatInfo
                    val userId = info.userId
                    // These two ids are never put in the request.
                    if (!TextUtils.equals("INFORM_10000", userId) &&
                        !TextUtils.equals("10000", userId)
                    ) {
                        requestOnlineSet.add(userId)
                    }
                    if (i == end) {
                        break  // 已经循环到最后一个有效item，
                    }
                }
            }
            // Nothing to look up, but items may have changed, so the list is still redrawn.
            if (requestOnlineSet.size == 0) {
                mAdapter.notifyDataSetChanged()
                return
            }
            if (!CollectionUtils.isSameSet(lastIds, requestOnlineSet) ||
                System.currentTimeMillis() - lastOnlineTimestamp >= (10 * 1000L)
            ) {
                lastIds = requestOnlineSet
                lastOnlineTimestamp = System.currentTimeMillis()
                mRoomShareViewModel.requestOnline(lastIds)
            } else {
                if (mOnlineStatus != null) {
                    setOnlineStatus(mOnlineStatus!!)
                }
            }
        }
    }

    /**
     * Click positions count header views, so the header count is subtracted to get the index into
     * the adapter data.
     */
    private fun getOperationPosition(position: Int): Int {
        return position - mViewBinding.recyclerView.headerCount
    }

    /**
     * Only replaces an empty list. Without a network it shows a page with the retry button
     * enabled, which the retry listener acts on; otherwise it shows a plain empty-list page with
     * no retry.
     */
    private fun handleErrorStatus() {
        if (!mAdapter.isEmpty) {
            return
        }
        val netConnected = NetworkUtils.isConnected()
        if (!netConnected) {
            showEmptyPage(AndroidUtils.getString(R.string.text_no_network_title),
                AndroidUtils.getString(R.string.text_no_network_desc),
                AndroidUtils.getString(R.string.text_retry),
                R.drawable.ic_no_network,
                true,
                true
            )
        } else {
            showEmptyPage(AndroidUtils.getString(R.string.text_message_list_empty_title),
                AndroidUtils.getString(R.string.text_message_list_empty_desc),
                null,
                R.drawable.ic_message_list_empty,
                false,
                false
            )
        }
    }

    private fun initViewModel() {
        mRoomShareViewModel.chatUserData.observe(
            viewLifecycleOwner
        ) { data ->
            showLoadingIndicator(false)
            // The pair's second value picks replace (refresh) over append (load more).
            if (data.second) {
                mAdapter.setNewData(data.first)
            } else {
                mAdapter.addData(data.first)
            }
            mViewBinding.emptyView.hide()
            // Every delivered page schedules a status lookup for the rows now visible.
            requestOnline()
        }

        mRoomShareViewModel.emptyData.observe(
            viewLifecycleOwner
        ) { aBoolean ->
            showLoadingIndicator(false)
            handleErrorStatus()
        }

        // The value is force-unwrapped, so a null status result throws here.
        mRoomShareViewModel.onlineStatusBean.observe(viewLifecycleOwner) { data -> setOnlineStatus(data!!) }
    }

    /**
     * Cancels any pending lookup and schedules a new one, so bursts of scrolls or pages lead to
     * one lookup 1 second after the last.
     */
    private fun requestOnline() {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * Caches the result, then writes a status into each ChatInfo whose userId is in the result's
     * list; users missing from it keep their old status.
     */
    private fun setOnlineStatus(data: OnlineStatusBean) {
        mOnlineStatus = data
        for (item in mAdapter.data) {
            if (item == null || item.`object` == null || item.itemType == 1) {
                // As in deRequestOnline, this return also skips the redraw below.
                return
            }
            val info = item.`object` as ChatInfo
            val status = data.list.get(info.userId)
            if (status != null) {
                info.onlineStatus = status
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun showEmptyPage(
        title: String, desc: String, tips: String?, iconRes: Int, isNoNetwork: Boolean,
        enableRetry: Boolean
    ) {
        mViewBinding.emptyView.showEmptyWithOptions(
            title, desc, tips, iconRes,
            isNoNetwork, enableRetry
        )
    }

    private fun showLoadingIndicator(show: Boolean) {
        if (show) {
            // Skips setting the flag when a refresh spinner is already running.
            if (mViewBinding.swipeRefreshLayout.isRefreshing) {
                return
            }
            mViewBinding.swipeRefreshLayout.isRefreshing = true
        } else {
            mViewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun getHeight(): Int {
            // Sheet height is 75% of the screen, e.g. 2400 px gives 1800.
            var h = (ScreenUtils.getScreenHeight() * 0.75f).toInt()

            return h
        }

    override fun layoutId(): Int {

        return R.layout.dialog_room_share_user_list_layout
    }

    override fun onDestroyView() {
        // The adapter and the RecyclerView are detached before the base teardown so neither keeps
        // a reference to this fragment.
        mAdapter.setObject(null)
        mViewBinding.recyclerView.setAdapter(null)

        super.onDestroyView()

        mRoomShareViewModel.onUnSubscriber()
        // Drops any pending lookup so deRequestOnline cannot run against a destroyed view binding.
        mHandler.removeCallbacksAndMessages(null)
        // Clearing the last ids makes the next view's first lookup always differ and be sent.
        lastIds.clear()
        mProfileBean = null
    }

    override fun onRefresh() {
        showLoadingIndicator(true)
        mRoomShareViewModel.refreshListData()
    }

    fun setRoomProfileFull(mProfileBean: RoomProfileFullBean?) {
        this.mProfileBean = mProfileBean
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // The view model receives the adapter and RecyclerView directly, in addition to the
        // observed data set up in initViewModel.
        mRoomShareViewModel.onSubscriber()
        mAdapter.setObject(this)
        mRoomShareViewModel.mUserListAdapter = mAdapter
        mRoomShareViewModel.mRecyclerView = mViewBinding.recyclerView
        mViewBinding.swipeRefreshLayout.setOnRefreshListener(this)
        val recyclerView = mViewBinding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext()))
        recyclerView.setAdapter(mAdapter)
        recyclerView.setItemAnimator(null)
        recyclerView.setHasFixedSize(true)

        mViewBinding.emptyView.bindTargetListView(mViewBinding.recyclerView)
        mViewBinding.swipeRefreshLayout.setEnabled(true)
        // Starts the first load with the spinner shown; the observers that receive the result are
        // registered at the end of this method.
        onRefresh()

        mAdapter.setOnLoadMoreListener(
            {
                mRoomShareViewModel.loadMore()
            }, mViewBinding.recyclerView
        )
        mViewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Statuses are refreshed only after scrolling stops, when the visible range is
                // final.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    requestOnline()
                }
            }
        })
        mViewBinding.emptyView.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                // 无网络提示时重新加载
                if (isShowing() && isAdded && mViewBinding.emptyView.isNoNetwork()) {
                    onRefresh()
                }
            }
        })

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!isShowing() || !isAdded) {
                return@setOnItemClickListener
            }
            val operationPosition: Int = getOperationPosition(position)
            val item: FeedItem? = mAdapter.getItem(operationPosition)
            // Safe cast, so rows whose object is not a ChatInfo do nothing on click.
            val info = item?.`object` as? ChatInfo
            if (info != null) {
                showShareDialog(info)
            }
        }

        initViewModel()
    }

    private fun showShareDialog(info: ChatInfo) {
        // Opens only while the host activity is alive, because the share dialog is shown on that
        // activity's fragment manager.
        if (ActivityUtils.isActivityAlive(activity)) {
            val fragment = RoomShareDialogFragment()
            fragment.setRoomProfileFull(mProfileBean)
            fragment.setShareTargetData(info.name, info.userId, info.icon, info.signature)
            fragment.listener = (object : ConfirmCallback {
                // After a confirmed share the callback is cleared and this user list is dismissed
                // as well, if it is still shown.
                override fun onConfirm() {
                    fragment.listener = null
                    if (isShowing() && isAdded) {
                        dismiss()
                    }
                }
            })
            fragment.show(requireActivity().supportFragmentManager, TAG)
        }
    }

    companion object {
        /**
         * Also used as the tag when the share dialog is shown from showShareDialog.
         */
        const val TAG: String = "RoomShareDialogFragment"

        fun newInstance(): RoomShareUserListDialogFragment {
            return RoomShareUserListDialogFragment()
        }
    }
}
