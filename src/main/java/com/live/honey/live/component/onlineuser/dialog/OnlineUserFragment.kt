/*
 * Shows a room's online users from a single OnlineUserListRequest, with no paging. loadData and
 * the empty view's retry button both call requestUserList, which shows progress and then either
 * replaces the whole adapter list or shows an empty or retry message. The list and its empty view
 * are set up in initOnCreateView and released in onDestroyView, while the adapter lives as long as
 * the fragment. Tapping a row posts a ShowUserCardEvent for that user.
 */
package com.live.honey.live.component.onlineuser.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.User
import app.ui.binding.OnlineUserListBinding as FragmentOnlineUserListBinding
import com.live.honey.live.event.ShowUserCardEvent
import com.live.honey.live.request.OnlineUserListRequest
import com.live.honey.live.bean.OnlineUserListResult
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper as EventPoster
import app.pager2.PageItem
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import viewstub.ViewStubProxy

class OnlineUserFragment : BaseLazyFragment<FragmentOnlineUserListBinding>(FragmentOnlineUserListBinding::inflate), PageItem,
    BaseQuickAdapter.OnItemClickListener {

    private var mRoomId: String? = null
    private var mViewStubProxy: ViewStubProxy<ViewStub>? = null
    private var mEmptyView: EmptyView? = null
    /**
     * Looked up once the stub has been inflated, and here the retry button calls requestUserList
     * directly. Before inflation it returns null and status updates are skipped.
     */
    private val inflateEmptyView: EmptyView?
        private get() {
            if (mEmptyView == null && mViewStubProxy?.inflatedView != null) {
                mEmptyView = mViewStubProxy?.inflatedView?.findViewById(R.id.empty_view)
                mEmptyView?.bindTargetListView(mBinding.scRecyclerView)
                mEmptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                    override fun onRetryButtonClick() {
                        requestUserList()
                    }
                })
            }
            return mEmptyView
        }

    private val mAdapter: OnlineListAdapter by lazy { OnlineListAdapter() }

    private fun requestUserList() {
        // Progress is shown on every request, because each request reloads the full list.
        mEmptyView?.showProgress()
        OnlineUserListRequest(mRoomId).holdBy(this).execute(object : ApiCallback<OnlineUserListResult?>() {
            override fun onError(code: Int, em: String) {
                super.onError(code, em)
                // Replies for a fragment that is no longer added or alive are ignored, so its
                // views are not touched.
                if (!isAdded || !isAlive() || isDetached) {
                    return
                }
                mEmptyView?.showRetryMessage(em)
            }

            override fun onSuccess(code: Int, result: OnlineUserListResult?) {
                super.onSuccess(code, result)
                if (!isAdded || !isAlive() || isDetached) {
                    return
                }
                // A null result or an empty list shows the plain empty message. Otherwise the new
                // list replaces the old one entirely.
                if (result == null || CollectionUtils.isListEmpty(result.list)) {
                    mEmptyView?.showEmpty(R.string.no_content)
                } else {
                    mEmptyView?.hide()
                    mAdapter.setNewData(result.list)
                }
            }
        })
    }

    /**
     * PageItem index 0, alongside OnlineMemberFragment's 1.
     */
    override val index: Int get() {
        return 0
    }

    override val title: CharSequence? get() {
        return AndroidUtils.getString(R.string.title_online_user)
    }

    override val fragment: Fragment get() {
        return this
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mRoomId = arguments?.getString(ROOM_ID)
        mBinding.scRecyclerView.setFocusable(View.FOCUSABLE)
        mBinding.scRecyclerView.setFocusableInTouchMode(true)
        mViewStubProxy = ViewStubProxy(mBinding.vsEmptyView)
        mEmptyView = inflateEmptyView
        mBinding.scRecyclerView.setLayoutManager(SCLinearLayoutManager(context))
        mAdapter.setObject(this)
        // Source 3 is forwarded to each row's LabelsView, while the member list uses 5.
        mAdapter.setSource(3)
        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnItemClickListener(this)
        mBinding.scRecyclerView.setAdapter(mAdapter)
    }

    override fun loadData() {
        requestUserList()
    }

    /**
     * The adapter outlives the view, so its click listener and object are cleared before super.
     * mEmptyView is dropped so that a new view resolves its own.
     */
    override fun onDestroyView() {
        mAdapter.setOnItemClickListener(null)
        mAdapter.setObject(null)
        mBinding.scRecyclerView.setAdapter(null)
        mEmptyView = null
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item ends the handler. Otherwise the user's uid is posted as a ShowUserCardEvent.
        val user = mAdapter.getItem(position) as User? ?: return
        EventPoster.post(ShowUserCardEvent(user.uid, context))
    }

    companion object {
        private const val ROOM_ID = "room_id"
        /**
         * The room id stored here is the only argument given to OnlineUserListRequest.
         */
        fun newInstance(roomId: String?): OnlineUserFragment {
            val fragment = OnlineUserFragment()
            val bundle = Bundle()
            bundle.putString(ROOM_ID, roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
