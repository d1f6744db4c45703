/*
 * Shows a user's entrance effects in a four-column grid inside a dialog that is 60% of the screen
 * high, and plays a tapped effect in a separate animation dialog. onContentLayoutCreated binds the
 * empty view and finds the list first, then configures the grid, so the list must be found before
 * initRecycleView runs. loadData requests the list for the id given to setRemoteId and switches
 * the empty view between progress, retry message, empty text and hidden, and the retry button runs
 * loadData again. At most one animation dialog is held in mAnimDialog, and it is released before a
 * new one is shown and when this dialog is destroyed.
 */
package com.live.honey.live.component.usercard

import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.bean.EntranceEffectData
import com.live.honey.live.bean.EntranceEffectWallList
import com.live.honey.live.request.EntranceEffectWallListRequest
import com.live.honey.module.me.adapter.EntranceEffectAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.FrameDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import app.effect.dialog.AnimDialog
import app.gate.MemoryGate
import decoration.GridSpacingItemDecoration
import viewstub.ViewStubProxy
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 进场特效墙
 */
class EntranceEffectWallListDialog : FrameDialogBase(), EmptyView.RetryListener {

    companion object {
        private const val COLUMN_NUM = 4
    }

    private var roomId: String? = null
    private var uid: String? = null

    private var mEmptyViewStub: ViewStub? = null
    private var mEmptyViewStubProxy: ViewStubProxy<ViewStub>? = null
    private var mEmptyView: EmptyView? = null
    private var mRecycleView: RecyclerView? = null
    /**
     * Animation dialog currently playing an effect, or null; dismissAnimDialog clears it.
     */
    private var mAnimDialog: AnimDialog? = null

    private var mAdapter: BaseQuickAdapter<EntranceEffectData, *>? = null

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
        return R.string.text_usercard_effect_gift
    }

    private fun dismissAnimDialog() {
        // The video view is released and the dialog dismissed only while it is showing, but the
        // reference is dropped in every case, so a hidden animation dialog is never reused.
        if (mAnimDialog?.isShowing == true) {
            mAnimDialog?.releaseVideoView()
            mAnimDialog?.dismiss()
        }
        mAnimDialog = null
    }

    private fun initEmptyView(contentView: View) {
        mEmptyViewStub = contentView.findViewById(R.id.vs_empty_view)
        mEmptyViewStubProxy = ViewStubProxy(mEmptyViewStub)
        // Assumes the stub inflates an EmptyView; the cast throws an exception if it does not.
        mEmptyView = mEmptyViewStubProxy?.inflatedView as EmptyView
        mRecycleView = contentView.findViewById(R.id.recycle_view)
        // Lets items draw into the list's padding instead of being clipped, which matters once the
        // list gets navigation-bar padding through getSystemUiConfiguration.
        mRecycleView?.clipToPadding = false
        mEmptyView?.setOnRetryButtonClickListener(this)
        mEmptyView?.bindTargetListView(mRecycleView)
    }

    private fun initRecycleView(contentView: View) {
        mRecycleView?.addItemDecoration(
            GridSpacingItemDecoration(
                COLUMN_NUM, AndroidUtils.dpToPx(4), true
            )
        )
        mRecycleView?.isLayoutFrozen = false
        mRecycleView?.layoutManager = GridLayoutManager(context, COLUMN_NUM)
        mAdapter = EntranceEffectAdapter()
        mRecycleView?.adapter = mAdapter
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (MemoryGate.requireMemoryEnough()) {
                playEffectGift(position)
            }
        }
    }

    private fun playEffectGift(position: Int) {
        if (isActivityDead()) return
        mAdapter?.data?.get(position)?.let {
            // The previous animation is dismissed before the isAdded/isShowing check, so it is
            // cleaned up even when no new one is started.
            dismissAnimDialog()
            if (!isAdded || !isShowing) return

            mAnimDialog = AnimDialog.newInstance(this.activity, true)
            mAnimDialog?.showEntranceEffect(it.previewAction)
        }
    }

    override fun onContentLayoutCreated(view: View) {
        mCloseButton?.setImageResource(R.drawable.icon_close_dark)
        initEmptyView(view)
        initRecycleView(view)
    }

    override fun loadData() {
        mEmptyView?.showProgress()
        EntranceEffectWallListRequest(uid).holdBy(this).execute(object :
            ApiCallback<EntranceEffectWallList>() {
            override fun onError(errCode: Int, errMsg: String) {
                super.onError(errCode, errMsg)
                mEmptyView?.showRetryMessage(errMsg)
            }

            override fun onSuccess(requestCode: Int, result: EntranceEffectWallList?) {
                super.onSuccess(requestCode, result)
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

    override fun onDestroy() {
        super.onDestroy()
        dismissAnimDialog()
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
