/*
 * Paged list of red packet history items shown inside a parent fragment that implements Callback.
 * All loading goes through load. It restarts at offset zero on the initial load or retry, and
 * otherwise continues from the nextOffset of the last successful page, replacing or appending
 * adapter data. The adapter's load-more state follows isHasNext. The empty or error view depends
 * on whether the adapter holds rows and whether the network is connected.
 */
package com.live.honey.live.component.redpacket

import android.view.View
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.BasePaging
import com.live.honey.live.bean.RedPacketHistoryItem
import com.live.honey.live.component.redpacket.adapter.RedPacketHistoryAdapter
import com.live.honey.live.request.RedPacketHistoryListRequest
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.NetworkUtils
import app.ui.binding.RedPacketHistoryBinding
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RedPacketHistoryFragment : BaseListFragment<RedPacketHistoryBinding>(RedPacketHistoryBinding::inflate) {

    /**
     * Implemented by the parent fragment; with any other parent, getCallback returns null and
     * clicks do nothing.
     */
    interface Callback {
        fun onHistoryItemClick(item: RedPacketHistoryItem)

        fun onHistoryClose()

        fun onHistoryBack()
    }

    private val mAdapter: RedPacketHistoryAdapter by lazy { RedPacketHistoryAdapter() }
    /**
     * Offset of the next page to request; 0 asks for the first page.
     */
    private var mOffset: Int = 0

    private fun getCallback(): Callback? = parentFragment as? Callback

    override fun loadData() {
        super.loadData()
        showLoading()
        load(true)
    }

    override fun doRefresh() {
        load(true)
    }

    override fun doLoadMore() {
        load(false)
    }

    private fun load(isRefresh: Boolean) {
        if (isRefresh) {
            mOffset = 0
        }
        RedPacketHistoryListRequest(mOffset).holdBy(this).execute(object : ApiCallback<BasePaging<RedPacketHistoryItem>>() {
            override fun onSuccess(code: Int, result: BasePaging<RedPacketHistoryItem>?) {
                super.onSuccess(code, result)
                // When the result or its nextOffset is missing, the offset falls back to 0.
                mOffset = result?.nextOffset ?: 0
                val list = result?.lists ?: arrayListOf()
                if (isRefresh) {
                    mAdapter.setNewData(list)
                } else {
                    mAdapter.addData(list)
                }
                // Only an explicit true keeps load-more enabled; false or a null result marks the
                // list as ended.
                if (result?.isHasNext == true) {
                    mAdapter.loadMoreComplete()
                } else {
                    mAdapter.loadMoreEnd()
                }
                updateEmpty()
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                // An error with no rows yet shows the full-page error view; with rows already
                // shown, only the load-more footer reports the failure.
                if (mAdapter.data.isEmpty()) {
                    showListError()
                } else {
                    mAdapter.loadMoreFail()
                }
            }
        })
    }

    private fun showListError() {
        val hasNetwork = NetworkUtils.isConnected()
        val showNetworkError = !hasNetwork
        // Offline, the view gets the no-network title, text and icon; online, it gets an empty
        // title and the generic no-content text, and both cases offer retry.
        val title = if (showNetworkError) getString(R.string.text_no_network_title) else ""
        val message = getString(if (showNetworkError) R.string.text_no_network_desc else R.string.no_content)
        val buttonText = getString(R.string.text_retry)
        val iconRes = if (showNetworkError) R.drawable.ic_no_network else R.drawable.ic_empty
        showEmptyView(title, message, buttonText, iconRes, true, showNetworkError)
    }

    private fun updateEmpty() {
        if (mAdapter.data.isEmpty()) {
            // After a successful load with no rows, the no-content view is shown without a button.
            showEmptyView(null, getString(R.string.no_content), null, R.drawable.ic_empty, true)
        } else {
            hideEmptyView()
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Pull-to-refresh is off, so a reload comes only from the initial load or retry.
        setRefreshEnabled(false)
        OriginImageLoader.origin(this, mBinding.bgIv, "https://cdn.example/images/red_packet_history_bg.png")
        mBinding.historyBackIv.setOnClickListener { getCallback()?.onHistoryBack() }
        mBinding.historyCloseIv.setOnClickListener { getCallback()?.onHistoryClose() }
    }

    override fun isEnableLoadMore(): Boolean = true

    override fun getAdapter(): BaseQuickAdapter<RedPacketHistoryItem, BaseViewHolder> = mAdapter

    override fun onRetry() {
        load(true)
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // A position with no item is ignored.
        val item = mAdapter.getItem(position) ?: return
        getCallback()?.onHistoryItemClick(item)
    }

    override fun getInflateEmptyView(): EmptyView? {
        // the dark style is applied only when the empty view is inflated for the first time
        val isFirstInflate = mEmptyView == null
        val emptyView = super.getInflateEmptyView()
        if (isFirstInflate && emptyView != null) {
            emptyView.setDark(true)
        }
        return emptyView
    }

    companion object {

        fun newInstance(): RedPacketHistoryFragment = RedPacketHistoryFragment()
    }

}
