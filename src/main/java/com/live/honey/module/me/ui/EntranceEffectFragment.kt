/*
 * Shows a four-column grid of the entrance effects belonging to the user whose id comes in the
 * remote_id argument, and plays a preview when an item's child view is clicked. initOnCreateView
 * reads the id and turns off pull-to-refresh, then loadData sends one request. Its callback shows
 * the empty view, shows the error with a retry, or hands the list to the adapter. A single
 * AnimDialog is built on the first preview and reused after that; it is dismissed in onStop and
 * has its video view released in onDestroyView.
 */
package com.live.honey.module.me.ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.EntranceEffect
import app.ui.binding.FocusBaseListBinding as FragmentFocusBaseListBinding
import com.live.honey.live.bean.EntranceEffectData
import com.live.honey.live.bean.EntranceEffectWallList
import com.live.honey.live.request.EntranceEffectWallListRequest
import com.live.honey.module.me.adapter.EntranceEffectAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import decoration.GridSpacingItemDecoration
import app.effect.dialog.AnimDialog
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 进场特效墙
 */
class EntranceEffectFragment : BaseListFragment<FragmentFocusBaseListBinding>(FragmentFocusBaseListBinding::inflate) {
    /**
     * Built on first access through effectAdapter, so getAdapter and the click handler share one
     * instance.
     */
    private val adapterLazy = lazy { EntranceEffectAdapter() }

    companion object {
        /**
         * Callers must put the user id in the fragment arguments under this key before
         * initOnCreateView runs.
         */
        const val REMOTE_ID = "remote_id"
    }

    val effectAdapter: EntranceEffectAdapter
        get() = adapterLazy.value

    /**
     * Stays empty when the argument is missing, and the request is then sent with the empty id.
     */
    private var remoteId = ""

    override fun getAdapter(): BaseQuickAdapter<EntranceEffectData, BaseViewHolder> = effectAdapter

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The span count of 4 matches the first argument of GridSpacingItemDecoration below, so
        // change both together.
        return GridLayoutManager(mContext, 4)
    }


    /**
     * The whole wall comes back in one response, so there is no paging.
     */
    override fun isEnableLoadMore(): Boolean = false

    override fun initOnCreateView() {
        super.initOnCreateView()
        setRefreshEnabled(false)
        remoteId = arguments?.getString(REMOTE_ID) ?: ""
        mRecyclerView?.addItemDecoration(GridSpacingItemDecoration(4, AndroidUtils.dpToPx(4), true))
    }

    override fun loadData() {
        super.loadData()
        // Each branch of the callback replaces this progress state.
        mEmptyView?.showProgress()
        EntranceEffectWallListRequest(remoteId).holdBy(this).execute(object : ApiCallback<EntranceEffectWallList>() {
            override fun onSuccess(code: Int, bean: EntranceEffectWallList) {
                super.onSuccess(code, bean)
                // An empty result shows the message and does not touch the adapter, so whatever it
                // held before stays set.
                if (CollectionUtils.isListEmpty(bean.list)) {
                    mEmptyView?.showEmpty(R.string.no_content)
                } else {
                    mEmptyView?.hide()
                    effectAdapter?.setNewData(bean.list)
                }
            }

            override fun onError(code: Int, em: String) {
                super.onError(code, em)
                mEmptyView?.showRetryMessage(em)
            }
        })
    }

    /**
     * Left empty because pull-to-refresh is turned off in initOnCreateView and load-more is
     * disabled.
     */
    override fun doRefresh() {

    }

    override fun doLoadMore() {

    }

    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemChildClick(adapter, view, position)
        // The position indexes the adapter data, and that item's previewAction is passed on as the
        // effect to play.
        effectAdapter?.data?.get(position)?.let {
            showPreview(it.previewAction)
        }
    }


    override fun onRetry() {
        setRefreshing(true)
    }

    /**
     * Stays null until the first preview and is set back to null when the view is destroyed.
     */
    private var dialog: AnimDialog? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // The video view is released before the dismiss, and the field is cleared afterwards, so
        // the next preview builds a new dialog.
        dialog?.releaseVideoView()
        dismissDialog()
        dialog = null
    }

    override fun onStop() {
        super.onStop()
        // Only hides the dialog, and keeps the instance for the next preview after the fragment
        // returns.
        dismissDialog()
    }

    private fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun showPreview(effect: EntranceEffect?){
        if (isAlive()) {
            if (dialog == null) {
                // With no activity attached, this return leaves showPreview without creating or
                // showing anything.
                dialog = AnimDialog.newInstance(activity ?: return)
            }
            dialog?.showEntranceEffect(effect)
        }

    }
}
