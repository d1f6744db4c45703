/*
 * Shows a room's member list one page at a time, with a header for the joined and total counts and
 * an invite button. loadData, retry and each load-more callback all go through requestUserList,
 * which fetches from the current offset. The first page replaces the adapter data and stores the
 * invite action, while later pages append, and offset moves to the next offset only while the
 * server reports more. A RemoveMemberEvent for the same room resets offset to 0 and reloads from
 * the top. The empty view comes from a view stub and is reached only through mEmptyView, so every
 * status update is skipped while that is null.
 */
package com.live.honey.live.component.onlineuser.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.request.PagingRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.OnlineUser
import com.live.honey.bean.User
import app.ui.binding.RoomMemberListBinding as FragmentRoomMemberListBinding
import com.live.honey.live.event.RemoveMemberEvent
import com.live.honey.live.event.ShowUserCardEvent
import com.live.honey.live.request.MemberListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import eventbus.EventBusHelper as EventPoster
import org.greenrobot.eventbus.ThreadMode
import app.pager2.PageItem
import router.ActionRouter
import org.greenrobot.eventbus.Subscribe
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import viewstub.ViewStubProxy
import java.util.Locale

/**
 * 房间成员列表
 */
class OnlineMemberFragment : BaseLazyFragment<FragmentRoomMemberListBinding>(FragmentRoomMemberListBinding::inflate), PageItem,
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Lazy and held by the fragment, so the same adapter survives view recreation. onDestroyView
     * detaches it from the old view.
     */
    private val mAdapter by lazy { OnlineListAdapter() }

    /**
     * memberDescAction taken from the first page. The invite button routes to it and does nothing
     * while it is null or empty.
     */
    private var gotoStr: String? = null

    private var mRoomId: String? = null
    private var mViewStubProxy: ViewStubProxy<*>? = null
    private var mEmptyView: EmptyView? = null
    /**
     * Resolves the empty view once the stub has been inflated, binds it to the list and wires up
     * retry. It returns null before that, and it keeps the first result until onDestroyView clears
     * it.
     */
    private val inflateEmptyView: EmptyView?
        private get() {
            if (mEmptyView == null && mViewStubProxy?.inflatedView != null) {
                mEmptyView = mViewStubProxy?.inflatedView?.findViewById(R.id.empty_view)
                mEmptyView?.bindTargetListView(mBinding.scRecyclerView)
                mEmptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                    override fun onRetryButtonClick() {
                        onRetry()
                    }
                })
            }
            return mEmptyView
        }
    /**
     * Offset sent with the next request. A value of 0 marks the first page, which decides between
     * empty-view handling and load-more handling.
     */
    private var offset = 0

    private fun isDataEmpty(paging: BasePaging<OnlineUser>?): Boolean {
        return paging == null || CollectionUtils.isListEmpty(paging.lists)
    }

    private val isFirstPage: Boolean
        get() = offset == 0

    private fun onRetry() {
        requestUserList()
    }

    private fun requestUserList() {
        // The progress state is shown only for the first page. Later pages are driven by the
        // adapter's load-more calls instead.
        if (offset == 0) {
            mEmptyView?.showProgress()
        }
        MemberListRequest(offset).holdBy(this).execute(object : PagingRequest<OnlineUser>() {
            override fun onError(code: Int, em: String) {
                super.onError(code, em)
                // The reply can arrive after the fragment has left the screen, and in that case
                // views and the adapter are not touched.
                if (!isAdded() || !isAlive() || isDetached()) {
                    return
                }
                if (isFirstPage) {
                    mEmptyView?.showRetryMessageWithIcon(em, R.drawable.ic_empty)
                } else {
                    mAdapter.loadMoreFail()
                }
            }

            override fun onSuccess(code: Int, paging: BasePaging<OnlineUser>?) {
                super.onSuccess(code, paging)
                if (!isAdded() || !isAlive() || isDetached()) {
                    return
                }
                // An empty reply means an empty list on the first load, or no more data while
                // loading more. In the second case, loadMoreEnd(false) closes load-more.
                if (paging == null || CollectionUtils.isListEmpty(paging.lists)) {
                    if (isFirstPage) {
                        mEmptyView?.showEmptyWithPadding(R.string.no_content, R.drawable.ic_empty, true)
                    } else {
                        mAdapter.loadMoreEnd(false)
                    }
                    return
                }
                mEmptyView?.hideProgressBar()
                if (isFirstPage) {
                    gotoStr = paging.memberDescAction
                    // The count is built from paging.member's join and total using Locale.ENGLISH,
                    // so the number format does not follow the device locale.
                    mBinding.memberCountView.text = String.format(
                        Locale.ENGLISH, AndroidUtils.getString(R.string.text_room_member_list_count), *arrayOf<Any?>(paging.member?.join, paging.member?.total)
                    )
                    if (isDataEmpty(paging)) {
                        mEmptyView?.showEmptyWithPadding(R.string.no_content, R.drawable.ic_empty, true)
                        return
                    } else {
                        mEmptyView?.hide()
                        mAdapter.setNewData(paging.lists)
                    }
                } else if (!isDataEmpty(paging)) {
                    mAdapter.addData(paging.lists)
                }
                // isFirstPage is read before offset changes, so it still describes the page just
                // handled. Example: a first reply with 20 users, hasNext true and next offset 20
                // sets offset to 20, and the next load-more asks for offset 20 and appends. A
                // first reply with no next page calls loadMoreEnd(true), and a later last page
                // calls loadMoreEnd(false).
                if (paging.isHasNext()) {
                    offset = paging.getNextOffset()
                    mAdapter.loadMoreComplete()
                } else {
                    mAdapter.loadMoreEnd(isFirstPage)
                }
            }
        })
    }

    /**
     * PageItem index 1, alongside OnlineUserFragment's 0.
     */
    override val index: Int get() {
        return 1
    }

    override val title: CharSequence get() {
        return AndroidUtils.getString(R.string.text_member)
    }

    override val fragment: Fragment get() {
        return this
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mRoomId = arguments?.getString(ROOM_ID)
        mViewStubProxy = ViewStubProxy<android.view.View>(mBinding.vsEmptyView)
        // Tries to resolve the empty view now. If the stub is not inflated yet, this stays null
        // and status updates are skipped.
        mEmptyView = inflateEmptyView
        mBinding.scRecyclerView.setLayoutManager(SCLinearLayoutManager(context))
        mAdapter.setObject(this)
        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnLoadMoreListener(this, mBinding.scRecyclerView)
        // Source 5 is forwarded to each row's LabelsView.
        mAdapter.setSource(5)
        mAdapter.setOnItemClickListener(this)
        mBinding.scRecyclerView.setAdapter(mAdapter)
        mBinding.memberInviteView.setOnClickListener(this)
    }

    override fun loadData() {
        requestUserList()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.member_invite_view) {
            if (!TextUtils.isEmpty(gotoStr)) {
                ActionRouter.goTo(context, gotoStr)
            }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so its listener and object are cleared before super.
        // mEmptyView is dropped so that a new view resolves its own.
        mAdapter.setOnItemClickListener(null)
        mAdapter.setObject(null)
        mBinding.scRecyclerView.setAdapter(null)
        mEmptyView = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRemoveMember(event: RemoveMemberEvent?) {
        // Only events for this fragment's room reload the list. Resetting offset makes the reply
        // replace the list and the header instead of appending.
        if (TextUtils.equals(event?.roomId, mRoomId)) {
            offset = 0
            requestUserList()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item ends the handler. Otherwise the clicked user's uid is posted as a
        // ShowUserCardEvent.
        val user = mAdapter.getItem(position) as User? ?: return
        EventPoster.post(ShowUserCardEvent(user.uid, context))
    }

    override fun onLoadMoreRequested() {
        requestUserList()
    }

    companion object {
        private const val ROOM_ID = "room_id"
        /**
         * The room id is read back in initOnCreateView and used only to match RemoveMemberEvent.
         */
        fun newInstance(roomId: String?): OnlineMemberFragment {
            val fragment = OnlineMemberFragment()
            val bundle = Bundle()
            bundle.putString(ROOM_ID, roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
