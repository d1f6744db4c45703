/*
 * Shows a user's medals in a three-column grid, reusing the gift wall layout and the GiftWall
 * beans that the medal request returns. onContentLayoutCreated binds the empty view and list, then
 * builds an inline adapter that shows each item's image and name. loadData requests medals for the
 * id given to setRemoteId, and the empty view moves between progress, retry message, empty text
 * and hidden, with retry running loadData again.
 */
package com.live.honey.live.component.usercard

import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.bean.GiftWall
import com.live.honey.live.bean.GiftWallList
import com.live.honey.live.request.MedalWallListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.FrameDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import decoration.GridSpacingItemDecoration
import viewstub.ViewStubProxy
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 勋章墙
 */
class MedalWallListDialog : FrameDialogBase(), EmptyView.RetryListener {
    companion object {
        private const val COLUMN_NUM = 3
    }

    private var uid: String? = null

    private var mEmptyViewStub: ViewStub? = null
    private var mEmptyViewStubProxy: ViewStubProxy<ViewStub>? = null
    private var mEmptyView: EmptyView? = null
    private var mRecycleView: RecyclerView? = null

    /**
     * Assigned in initRecycleView; if data arrives before that, the safe call in onSuccess skips
     * setNewData.
     */
    private var mAdapter: BaseQuickAdapter<GiftWall, *>? = null

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_gift_wall_list
    }

    fun setRemoteId(uid: String?) {
        this.uid = uid
    }

    override fun showCloseButton(): Boolean {
        return true
    }

    override fun getTitle(): Int {
        return R.string.text_usercard_medal
    }

    private fun initEmptyView(contentView: View) {
        mEmptyViewStub = contentView.findViewById(R.id.vs_empty_view)
        mEmptyViewStubProxy = ViewStubProxy(mEmptyViewStub)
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
        // Spacing of 10 dp converted to pixels, wider than the four-column walls, for the
        // three-column medal grid.
        mRecycleView?.addItemDecoration(
            GridSpacingItemDecoration(
                COLUMN_NUM,
                AndroidUtils.dpToPx(10),
                true
            )
        )
        mRecycleView?.isLayoutFrozen = false
        mRecycleView?.layoutManager = GridLayoutManager(context, COLUMN_NUM)
        mAdapter = object :
            BaseQuickAdapter<GiftWall, BaseViewHolder>(R.layout.list_item_medal_wall, null) {
            override fun convert(helper: BaseViewHolder, item: GiftWall) {
                // The medal image comes from productImgUrl through setAvatar into the icon view,
                // and productName fills the title text.
                helper.setAvatar(mContext, com.live.honeylite.R.id.icon, item.productImgUrl)
                helper.setText(R.id.tv_medal_title, item.productName)
            }
        }
        mRecycleView?.adapter = mAdapter
    }

    override fun onContentLayoutCreated(view: View) {
        mCloseButton?.setImageResource(R.drawable.icon_close_dark)
        initEmptyView(view)
        initRecycleView(view)
    }

    override fun loadData() {
        mEmptyView?.showProgress()
        MedalWallListRequest(uid).holdBy(this).execute(object :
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
                mAdapter?.setNewData(result.list)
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
