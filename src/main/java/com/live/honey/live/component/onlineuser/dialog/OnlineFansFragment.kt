/*
 * Lists the room's online fans page by page and offers a button that summons fans. offset holds
 * the start of the next page. At zero the response replaces the list or drives the empty view; on
 * later pages it appends rows and drives the adapter's load-more state. A page with data sets the
 * summon button from the response's isCanCallFans, while a failed page or a completed summon
 * disables it, and a completed summon also posts InviteFansStatusEvent(false). The room id comes
 * from the arguments set in newInstance and is read in initOnCreateView before any request.
 */
package com.live.honey.live.component.onlineuser.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import app.pager2.PageItem
import viewstub.ViewStubProxy
import app.ui.binding.OnlineFansListBinding
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.request.PagingRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.MsgResult
import com.live.honey.bean.OnlineUser
import com.live.honey.live.LiveReport
import com.live.honey.live.event.InviteFansStatusEvent
import com.live.honey.live.event.ShowUserCardEvent
import com.live.honey.live.request.CallFansRequest
import com.live.honey.live.request.OnlineFansListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper as EventBus
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class OnlineFansFragment : BaseLazyFragment<OnlineFansListBinding>(OnlineFansListBinding::inflate),
    PageItem,
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Starts at 0 and only moves forward, to nextOffset, when a page reports more. A retry or
     * load-more after a failure reuses the same offset.
     */
    private var offset: Int = 0
    private var mRoomId: String? = null
    private var mEmptyView: EmptyView? = null
    private var mViewStubProxy: ViewStubProxy<ViewStub>? = null
    private val mAdapter: OnlineListAdapter by lazy { OnlineListAdapter() }


    companion object {
        private const val ROOM_ID = "room_id"

        fun newInstance(roomId: String?): OnlineFansFragment {
            return OnlineFansFragment().apply {
                arguments = Bundle().also { it.putString(ROOM_ID, roomId) }
            }
        }
    }

    /**
     * Enabled and selected are always set together, so the button's selected look follows whether
     * it can be tapped.
     */
    private fun checkBtnStatus(status: Boolean) {
        mBinding.btnSummonFans.isEnabled = status
        mBinding.btnSummonFans.isSelected = status
    }

    private fun getInflateEmptyView(): EmptyView? {
        if (mEmptyView == null && mViewStubProxy?.getInflatedView() != null) {
            mEmptyView = mViewStubProxy?.getInflatedView()?.findViewById(R.id.empty_view)
            mEmptyView?.bindTargetListView(mBinding.scRecyclerView)
            mEmptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                override fun onRetryButtonClick() {
                    requestUserList()
                }

            })
        }
        return mEmptyView
    }

    override val title: CharSequence? get() {
        return AndroidUtils.getString2(R.string.title_fans)
    }

    override val index: Int get() {
        return 2
    }

    override fun initOnCreateView() {
        super.initOnCreateView()

        // A missing argument leaves mRoomId null, and that null is passed unchanged to both the
        // list and summon requests.
        mRoomId = arguments?.getString(ROOM_ID)

        mViewStubProxy = ViewStubProxy<ViewStub>(mBinding.vsEmptyView)
        mEmptyView = getInflateEmptyView()

        mBinding.scRecyclerView.layoutManager = SCLinearLayoutManager(context)
        mAdapter.setObject(this)
        mAdapter.setEnableLoadMore(true)
        // Load-more calls onLoadMoreRequested, which repeats requestUserList with the current
        // offset.
        mAdapter.setOnLoadMoreListener(this, mBinding.scRecyclerView)
        mAdapter.setSource(5)
        mAdapter.onItemClickListener = this
        mBinding.scRecyclerView.adapter = mAdapter
        mBinding.btnSummonFans.setOnClickListener(this)
    }

    override fun loadData() {
        // The button starts disabled and is enabled only by a page whose response allows calling
        // fans.
        checkBtnStatus(false)
        requestUserList()
    }

    private fun isFirstPage(): Boolean {
        return offset == 0
    }

    private fun requestUserList() {
        // Only the first page shows the empty view's progress; later pages rely on the adapter's
        // load-more state instead.
        if (offset == 0) {
            mEmptyView?.showProgress()
        }
        OnlineFansListRequest(mRoomId, offset)
            .holdBy(this)
            .execute(object : PagingRequest<OnlineUser>() {
                override fun onSuccess(code: Int, bean: BasePaging<OnlineUser>?) {
                    super.onSuccess(code, bean)
                    if (!isAdded || !isAlive() || isDetached) {
                        return
                    }

                    // This check runs for every page. A null or empty response returns before the
                    // button status below is updated; on later pages it ends load-more.
                    if (bean == null || CollectionUtils.isListEmpty(bean.lists)) {
                        if (isFirstPage()) {
                            mEmptyView?.showEmptyWithPadding(R.string.no_content, R.drawable.ic_empty, true)
                        } else {
                            mAdapter.loadMoreEnd(false)
                        }
                        return
                    }

                    checkBtnStatus(bean.isCanCallFans)
                    // The progress bar is hidden here only on the path with data. The empty path
                    // above replaces it with the empty message instead.
                    mEmptyView?.hideProgressBar()
                    if (isFirstPage()) {
                        if (isDataEmpty(bean)) {
                            mEmptyView!!.showEmptyWithPadding(R.string.no_content, R.drawable.ic_empty, true)
                            return
                        } else {
                            mEmptyView!!.hide()
                            mAdapter.setNewData(bean.lists)
                        }
                    } else {
                        if (!isDataEmpty(bean)) {
                            mAdapter.addData(bean.lists)
                        }
                    }

                    // offset changes only after the isFirstPage checks above, which compare it
                    // with 0. For example, a first page with isHasNext true and nextOffset 20 is
                    // treated as the first page and then sets offset to 20, so the next load-more
                    // asks from 20.
                    if (bean.isHasNext) {
                        offset = bean.nextOffset
                        mAdapter.loadMoreComplete()
                    } else {
                        // The flag is true only when the whole list fit in the first page; later
                        // pages pass false.
                        mAdapter.loadMoreEnd(isFirstPage())
                    }
                }

                override fun onError(code: Int, em: String) {
                    super.onError(code, em)
                    if (!isAdded || !isAlive() || isDetached) {
                        return
                    }
                    // A first-page failure offers retry through the empty view. A later failure
                    // marks load-more as failed, keeping the same offset for the next attempt.
                    if (isFirstPage()) {
                        mEmptyView?.showRetryMessageWithIcon(em, R.drawable.ic_empty)
                    } else {
                        mAdapter.loadMoreFail()
                    }
                    // Any failed page disables summoning until a later page re-enables it.
                    checkBtnStatus(false)
                }

            })
    }


    private fun isDataEmpty(movieDataBean: BasePaging<OnlineUser>?): Boolean {
        return CollectionUtils.isListEmpty(movieDataBean?.lists)
    }

    /**
     * On success the button is disabled even when result is null, so summoning cannot repeat until
     * a list page enables it again. onError only shows the message and leaves the button as it
     * was.
     */
    private fun summonFans() {
        CallFansRequest(mRoomId).holdBy(this).execute(object : ApiCallback<MsgResult>() {
            override fun onSuccess(code: Int, result: MsgResult?) {
                if (!isAdded || !isAlive() || isDetached) {
                    return
                }
                if (result != null) {
                    Toaster.show(result.msg)
                }
                checkBtnStatus(false)
                EventBus.post(InviteFansStatusEvent(false))
            }

            override fun onError(code: Int, em: String) {
                Toaster.show(em)
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no branch.
        val id: Int = v?.id ?: 0
        when (id) {
            R.id.btn_summon_fans -> {
                // The report is sent before the request, so it counts taps even when the summon
                // fails.
                LiveReport.send("click_roomfanslist_summonfans")
                summonFans()
            }
        }
    }

    override fun onDestroyView() {
        // These references are cleared before super.onDestroyView for the same reason as in
        // AdminFragment: the lazily created adapter outlives the view.
        mAdapter.onItemClickListener = null
        mAdapter.setObject(null)
        mBinding.scRecyclerView.adapter = null
        mEmptyView = null
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item is ignored, so no event is posted.
        val user = mAdapter.getItem(position) ?: return
        EventBus.post(ShowUserCardEvent(user.uid, context))
    }

    override fun onLoadMoreRequested() {
        // Uses the offset left by the last page that reported more data.
        requestUserList()
    }

    override val fragment: Fragment get() {
        return this
    }
}
