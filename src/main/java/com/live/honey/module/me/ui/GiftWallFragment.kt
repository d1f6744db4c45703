/*
 * Shows a four-column grid of the gifts for the user whose id comes in the remote_id argument,
 * fetched in one request with no paging. initOnCreateView reads the id and turns off
 * pull-to-refresh before loadData runs. The callback either shows an empty message, shows the
 * error with a retry, or hands the list to the adapter. getSystemUiConfiguration also adds the
 * grid to the views padded by the navigation-bar insets, so its last row is not drawn under the
 * bar.
 */
package com.live.honey.module.me.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.base.ktx.BaseListFragment
import app.ui.binding.FocusBaseListBinding as FragmentFocusBaseListBinding
import com.live.honey.live.bean.GiftWall
import com.live.honey.live.bean.GiftWallList
import com.live.honey.live.request.GiftWallListRequest
import com.live.honey.module.me.adapter.GiftWallAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import decoration.GridSpacingItemDecoration
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 礼物墙
 */
class GiftWallFragment : BaseListFragment<FragmentFocusBaseListBinding>(FragmentFocusBaseListBinding::inflate) {
    /**
     * Built on first access through mAdapter, so every use shares one instance.
     */
    private val adapterLazy = lazy { GiftWallAdapter() }

    companion object {
        /**
         * Callers put the user id in the fragment arguments under this key.
         */
        const val REMOTE_ID = "remote_id"
    }

    val mAdapter: GiftWallAdapter
        get() = adapterLazy.value

    /**
     * Stays empty when the argument is missing, and the request still goes out with it.
     */
    private var remoteId = ""

    override fun getAdapter(): BaseQuickAdapter<GiftWall, BaseViewHolder> = mAdapter

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The span count of 4 must stay in step with the 4 given to GridSpacingItemDecoration.
        return GridLayoutManager(mContext, 4)
    }


    override fun isEnableLoadMore(): Boolean = false

    override fun initOnCreateView() {
        super.initOnCreateView()
        setRefreshEnabled(false)
        remoteId = arguments?.getString(REMOTE_ID) ?: ""
        mRecyclerView?.addItemDecoration(GridSpacingItemDecoration(4, AndroidUtils.dpToPx(4), true))
    }

    override fun loadData() {
        super.loadData()
        mEmptyView?.showProgress()
        GiftWallListRequest(remoteId).holdBy(this).execute(object : ApiCallback<GiftWallList>() {
            override fun onSuccess(code: Int, bean: GiftWallList) {
                super.onSuccess(code, bean)
                // An empty result leaves the adapter as it was and only shows the message.
                if (CollectionUtils.isListEmpty(bean.list)) {
                    mEmptyView?.showEmpty(R.string.no_content)
                } else {
                    mEmptyView?.hide()
                    mAdapter?.setNewData(bean.list)
                }
            }

            override fun onError(code: Int, em: String) {
                super.onError(code, em)
                // The server's message is shown with a retry option, which leads to onRetry.
                mEmptyView?.showRetryMessage(em)
            }
        })
    }

    /**
     * Left empty because pull-to-refresh and load-more are both turned off.
     */
    override fun doRefresh() {

    }

    override fun doLoadMore() {

    }

    override fun onRetry() {
        // Retry only turns on the refreshing state and does not call loadData directly.
        setRefreshing(true)
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val cfg = super.getSystemUiConfiguration()
        // Does nothing if the grid has not been created yet, so callers need the view in place
        // first.
        mRecyclerView?.let { cfg.paddingNavigationBarWindowInsetsViews.add(it) }
        return cfg
    }


}
