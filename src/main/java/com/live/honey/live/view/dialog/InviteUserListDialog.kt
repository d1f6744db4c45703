/*
 * Shows the room's online users in a dialog so one can be invited to a seat. Content setup runs
 * initRV before initEmptyView, and loadData fetches the list. The isLoading flag, shared by
 * setLoadingVisible and the request callbacks, blocks overlapping list requests. An invite tap
 * adds the user to the adapter's invited set before the request is sent, then either rolls that
 * back on error or marks the user invited on success. setRoomId and setSeatNo must be called
 * before loading, because both requests read those fields.
 */
package com.live.honey.live.view.dialog

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.SystemUiConfiguration
import com.live.honey.bean.OnlineUser
import com.live.honey.live.bean.OnlineUserListResult
import com.live.honey.live.event.ShowUserCardEvent
import com.live.honey.live.request.InviteOnlineUserListRequest
import com.live.honey.live.request.InviteUserRequest
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.FrameDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import eventbus.EventBusHelper as EventBus
import viewstub.ViewStubProxy
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class InviteUserListDialog : FrameDialogBase(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener, EmptyView.RetryListener {
    /**
     * True while a list request is in flight; requestUserList returns early while it is set.
     */
    private var isLoading = false

    private var mEmptyViewStub: ViewStub? = null

    private var mRV: RecyclerView? = null

    private var mAdapter: InviteUserListAdapter? = null
    private var mEmptyViewStubProxy: ViewStubProxy<*>? = null
    private var mEmptyView: EmptyView? = null
    private var roomId: String? = null
    private var seatNo = 0

    /**
     * 空页面初始化
     */
    private fun initEmptyView(contentView: View) {
        mEmptyViewStub = contentView.findViewById(R.id.vs_empty_view)
        mEmptyViewStubProxy = ViewStubProxy<android.view.View>(mEmptyViewStub)
        mEmptyView = mEmptyViewStubProxy!!.view as EmptyView
        mEmptyView!!.setOnRetryButtonClickListener(this)
        // mRV is already set here because onContentLayoutCreated calls initRV first.
        mEmptyView!!.bindTargetListView(mRV)
    }

    private fun initRV(contentView: View) {
        mRV = contentView.findViewById(R.id.recyclerView)
        mRV!!.layoutManager = LinearLayoutManager(context)
        // With no item animator, rows change without animation when their invite state updates.
        mRV!!.itemAnimator = null
        // The adapter starts without data, and load-more is off, so the list holds one fetched
        // page that setNewData replaces.
        mAdapter = InviteUserListAdapter(0, null)
        mAdapter?.onItemChildClickListener = this
        mAdapter?.setEnableLoadMore(false)
        mAdapter?.onItemClickListener = this
        mRV!!.adapter = mAdapter
    }

    /**
     * A non-empty errMsg wins over visible: it shows retry and clears isLoading. Otherwise
     * visible chooses progress or hide. Callers pass "" for no error.
     */
    private fun setLoadingVisible(visible: Boolean, errMsg: String?) {
        if (!TextUtils.isEmpty(errMsg)) {
            isLoading = false
            mEmptyView!!.showRetryMessage(errMsg!!)
        } else if (visible) {
            isLoading = true
            mEmptyView!!.showProgress()
        } else {
            mEmptyView!!.hide()
            isLoading = false
        }
    }

    override fun getContentLayoutId(): Int = R.layout.dialog_invite_user_list
    /**
     * mRV is null until the content layout exists, and only a created list is added to the views
     * padded for navigation bar insets.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
            val systemUiConfiguration = super.getSystemUiConfiguration()
            val views = systemUiConfiguration.paddingNavigationBarWindowInsetsViews
            val rv = mRV
            if (null != rv) {
                views.add(rv)
            }
            return systemUiConfiguration
        }

    override fun getTitle(): Int = R.string.title_invite_user

    override fun loadData() {
        requestUserList()
    }

    override fun onContentLayoutCreated(contentView: View) {
        val closeView = mCloseButton
        closeView?.setImageResource(R.drawable.icon_close_dark)
        initRV(contentView)
        initEmptyView(contentView)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (view.id == R.id.tv_invite) {
            // A position with no item makes getItem return null, and the tap is then ignored.
            val onlineUser: OnlineUser = mAdapter!!.getItem(position) ?: return
            // The user is added before the request is sent, so repeated taps while it is in flight
            // find the user in the set and do nothing. If mAdapter is null, the comparison with
            // false fails and nothing is sent.
            if (mAdapter?.invitedUserSet?.contains(onlineUser) == false) {
                mAdapter!!.addUser(onlineUser)
                // roomId may still be null here if setRoomId was never called. seatNo is sent as
                // text; for example, seat 3 becomes "3".
                InviteUserRequest(roomId, seatNo.toString(), onlineUser.uid).holdBy(this)
                    .execute(object : ApiCallback<BaseApiBean>() {
                        override fun onError(errorId: Int, errorMsg: String?) {
                            super.onError(errorId, errorMsg)
                            mAdapter?.removeUser(onlineUser)
                        }

                        override fun onSuccess(what: Int, result: BaseApiBean?) {
                            super.onSuccess(what, result)
                            mAdapter?.setInvited(onlineUser)
                        }
                    })
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val user = mAdapter!!.getItem(position) ?: return
        // The dialog opens no card itself; it only posts the uid for whoever subscribes to
        // ShowUserCardEvent.
        EventBus.post(ShowUserCardEvent(user.uid))
    }

    override fun onRetryButtonClick() {
        loadData()
    }

    override fun showCloseButton(): Boolean {
        return true
    }

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun setSeatNo(seatNo: Int) {
        this.seatNo = seatNo
    }

    /**
     * 获取在线用户列表
     */
    fun requestUserList() {
        if (isLoading) {
            return
        }
        // An empty errMsg selects the progress branch.
        setLoadingVisible(true, "")
        InviteOnlineUserListRequest(roomId).holdBy(this)
            .execute(object : ApiCallback<OnlineUserListResult>() {
                override fun onError(errorId: Int, errorMsg: String?) {
                    super.onError(errorId, errorMsg)
                    // A null or empty errorMsg falls through to the hide branch, so the empty view
                    // is hidden and no retry button is shown.
                    setLoadingVisible(false, errorMsg)
                }

                override fun onSuccess(what: Int, result: OnlineUserListResult?) {
                    super.onSuccess(what, result)
                    // A null result or an empty list shows the empty state. isLoading is cleared
                    // directly here because setLoadingVisible has no branch that shows the empty
                    // message.
                    if (result != null && !CollectionUtils.isListEmpty(result.list)) {
                        setLoadingVisible(false, "")
                        mAdapter!!.setNewData(result.list)
                    } else {
                        isLoading = false
                        mEmptyView!!.showEmpty(R.string.no_content)
                    }
                }
            })
    }
}
