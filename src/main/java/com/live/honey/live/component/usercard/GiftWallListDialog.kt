/*
 * Shows the gifts on a user's wall as a four-column grid in a dialog that is 60% of the screen
 * high. onContentLayoutCreated binds the empty view and finds the list before configuring the
 * grid, and loadData fetches the list for the id given to setRemoteId. The empty view moves
 * between progress, retry message, empty text and hidden, and its retry button runs loadData
 * again.
 */
package com.live.honey.live.component.usercard

import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.bean.GiftWallList
import com.live.honey.live.request.GiftWallListRequest
import com.live.honey.module.me.adapter.GiftWallAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.FrameDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import decoration.GridSpacingItemDecoration
import viewstub.ViewStubProxy
import app.base2.SystemUiConfiguration

/**
 * 礼物墙
 */
class GiftWallListDialog : FrameDialogBase(), EmptyView.RetryListener {

    companion object {
        private const val COLUMN_NUM = 4
    }

    private var roomId: String? = null
    private var uid: String? = null
    /**
     * Created on first use, so the list set up in initRecycleView and the data delivered in
     * onSuccess share one adapter instance without null checks.
     */
    private val mAdapter by lazy { GiftWallAdapter() }

    private var mEmptyViewStub: ViewStub? = null
    private var mEmptyViewStubProxy: ViewStubProxy<*>? = null
    private var mEmptyView: EmptyView? = null

    private var mRecycleView: RecyclerView? = null

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_gift_wall_list
    }

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun setRemoteId(uid: String?) {
        this.uid = uid
    }

    override fun showCloseButton(): Boolean {
        return true
    }

    override fun getTitle(): Int {
        return R.string.dialog_title_gift_wall
    }

    private fun initEmptyView(contentView: View) {
        mEmptyViewStub = contentView.findViewById(R.id.vs_empty_view)
        mEmptyViewStubProxy = ViewStubProxy<android.view.View>(mEmptyViewStub)
        // Assumes the stub inflates an EmptyView; the cast throws an exception if it does not.
        mEmptyView = mEmptyViewStubProxy?.inflatedView as EmptyView
        mRecycleView = contentView.findViewById(R.id.recycle_view)
        // Lets items draw into the padding that getSystemUiConfiguration arranges, instead of
        // being clipped at it.
        mRecycleView?.clipToPadding = false
        mEmptyView?.setOnRetryButtonClickListener(this)
        mEmptyView?.bindTargetListView(mRecycleView)
    }

    private fun initRecycleView(contentView: View) {
        mRecycleView?.addItemDecoration(
            GridSpacingItemDecoration(
                COLUMN_NUM,
                AndroidUtils.dpToPx(4),
                true
            )
        )
        mRecycleView?.isLayoutFrozen = false
        // Uses the same COLUMN_NUM as the decoration above, so the spacing lines up with the
        // columns.
        mRecycleView?.layoutManager = GridLayoutManager(context, COLUMN_NUM)
        mRecycleView?.adapter = mAdapter
    }

    override fun onContentLayoutCreated(view: View) {
        mCloseButton?.setImageResource(R.drawable.icon_close_dark)
        initEmptyView(view)
        initRecycleView(view)
    }

    override fun loadData() {
        mEmptyView?.showProgress()
        GiftWallListRequest(uid).holdBy(this).execute(object :
            ApiCallback<GiftWallList>() {
            override fun onError(errCode: Int, errMsg: String) {
                super.onError(errCode, errMsg)
                mEmptyView?.showRetryMessage(errMsg)
            }

            override fun onSuccess(requestCode: Int, result: GiftWallList?) {
                super.onSuccess(requestCode, result)
                // A null result and an empty list both end in the no-content state rather than an
                // empty grid.
                if (result == null || CollectionUtils.isListEmpty(result.list)) {
                    mEmptyView?.showEmpty(R.string.no_content)
                    return
                }
                mEmptyView?.hide()
                mAdapter.setNewData(result.list)
            }
        })
    }

    override fun onRetryButtonClick() {
        loadData()
    }

    override fun getHeight(): Int {
        // The product is truncated toward zero, for example a 2001 px screen gives 1200.6, which
        // becomes 1200.
        return (AndroidUtils.getScreenHeight() * 0.6).toInt()
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val config = super.getSystemUiConfiguration()
        config.paddingNavigationBarWindowInsetsViews.apply {
            // The list is added only if it already exists; a call before onContentLayoutCreated
            // adds nothing.
            mRecycleView?.let { add(it) }
        }
        return config
    }
}
