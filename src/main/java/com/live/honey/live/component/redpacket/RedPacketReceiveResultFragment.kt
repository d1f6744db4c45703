/*
 * Shows a light-styled paged list of red packet claims, with a title and an optional close button
 * read from its arguments. load pages through RedPacketReceiveRecordRequest using mOffset, and
 * onLoaded either replaces the rows on refresh, after bindHeader updates the claimed row, or
 * appends them on load-more. It then finishes or ends load-more and toggles the no-claims view.
 * Close taps reach the parent fragment only when it implements OnCloseListener.
 */
package com.live.honey.live.component.redpacket

import android.os.Bundle
import android.view.View
import app.ui.binding.RedPacketReceiveResultBinding as FragmentRedPacketReceiveResultBinding
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.live.bean.RedPacketReceiveItem
import com.live.honey.live.bean.RedPacketReceiveRecordBean
import com.live.honey.live.component.redpacket.adapter.RedPacketReceiveAdapter
import com.live.honey.live.request.RedPacketReceiveRecordRequest
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.NetworkUtils
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 抢包结果列表 Fragment
 */
class RedPacketReceiveResultFragment : BaseListFragment<FragmentRedPacketReceiveResultBinding>(FragmentRedPacketReceiveResultBinding::inflate) {

    /**
     * Offset for the next page. It is reset on refresh and set from nextOffset after each success.
     */
    private var mOffset = 0
    /**
     * Uses the light item layout instead of the adapter's default.
     */
    private val mAdapter by lazy { RedPacketReceiveAdapter(R.layout.item_red_packet_receive_light) }

    override fun getAdapter(): BaseQuickAdapter<RedPacketReceiveItem, BaseViewHolder> = mAdapter

    override fun getInflateEmptyView(): EmptyView? {
            // 仅在首次创建空视图时设置浅色样式
            val isFirstInflate = mEmptyView == null
            val view = super.getInflateEmptyView()
            if (isFirstInflate && view != null) {
                view.setDark(false)
            }
            return view
        }

    override fun isEnableLoadMore(): Boolean = true

    override fun initOnCreateView() {
        super.initOnCreateView()
        setRefreshEnabled(false)
        mBinding.resultTitleTv.text = arguments?.getString(ARG_TITLE)
        // Without arguments the close button is hidden.
        val showClose = arguments?.getBoolean(ARG_SHOW_CLOSE) ?: false
        mBinding.resultHeaderCloseIv.visibility = if (showClose) View.VISIBLE else View.GONE
        // The listener is attached even when the icon is hidden. A tap does nothing if the parent
        // does not implement OnCloseListener.
        mBinding.resultHeaderCloseIv.setOnClickListener {
            (parentFragment as? OnCloseListener)?.onReceiveResultClose()
        }
    }

    override fun loadData() {
        super.loadData()
        showLoading()
        load(true)
    }

    override fun doRefresh() = load(true)

    override fun doLoadMore() = load(false)

    override fun onRetry() = load(true)

    private fun load(isRefresh: Boolean) {
        // A refresh restarts from offset 0. Load-more keeps the offset from the previous response.
        if (isRefresh) mOffset = 0
        RedPacketReceiveRecordRequest(mTargetId, mOffset)
            .holdBy(this)
            .execute(object : ApiCallback<RedPacketReceiveRecordBean>() {
                override fun onSuccess(code: Int, bean: RedPacketReceiveRecordBean?) {
                    super.onSuccess(code, bean)
                    onLoaded(bean, isRefresh)
                }

                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    // An empty list shows the full error view with retry. Otherwise only the
                    // load-more footer fails and the existing rows remain.
                    if (mAdapter.data.isEmpty()) {
                        showListError()
                    } else {
                        mAdapter.loadMoreFail()
                    }
                }
            })
    }

    private fun onLoaded(bean: RedPacketReceiveRecordBean?, isRefresh: Boolean) {
        // nextOffset 用于下一页 offset；hasNext 决定是否继续加载
        mOffset = bean?.nextOffset ?: 0
        // A null bean or null list becomes an empty list, so a refresh clears the rows and
        // updateEmpty then shows the no-claims view.
        val items = bean?.lists ?: ArrayList()
        if (isRefresh) {
            // The header is updated only for the first page. bindHeader returns the items
            // unchanged.
            val listWithHeaderSource = bindHeader(bean, items)
            mAdapter.setNewData(listWithHeaderSource)
        } else {
            mAdapter.addData(items)
        }
        // Without hasNext, loadMoreEnd stops further doLoadMore calls.
        if (bean?.isHasNext == true) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        updateEmpty()
    }

    private fun bindHeader(bean: RedPacketReceiveRecordBean?, items: List<RedPacketReceiveItem>): List<RedPacketReceiveItem> {
        val received = bean?.receivedCount ?: 0
        // For example, receivedCount 0 hides the claimed row, while 2 claims of a splitCount of 5
        // show it with 2 and 5.
        if (received > 0) {
            mBinding.resultClaimedLl.visibility = View.VISIBLE
            mBinding.resultClaimedTv.text = getString(
                R.string.red_packet_claimed_format,
                received,
                bean?.splitCount ?: 0
            )
        } else {
            mBinding.resultClaimedLl.visibility = View.GONE
        }
        return items
    }

    private fun updateEmpty() {
        if (mAdapter.data.isEmpty()) {
            // The no-claims state has no retry button, unlike showListError.
            showEmptyView(null, getString(R.string.red_packet_no_claims), null, R.drawable.icon_red_packet_receive_empty, true)
        } else {
            hideEmptyView()
        }
    }

    private fun showListError() {
        // Connectivity decides between the network title and description and an empty title with
        // the no-content text. Both use the retry button.
        val isNetworkError = !NetworkUtils.isConnected()
        showEmptyView(
            if (isNetworkError) getString(R.string.text_no_network_title) else "",
            getString(if (isNetworkError) R.string.text_no_network_desc else R.string.no_content),
            getString(R.string.text_retry),
            R.drawable.ic_no_network,
            true,
            isNetworkError
        )
    }

    /**
     * Read from the arguments on each access and passed to the request even when it is null.
     */
    private val mTargetId: String?
        get() = arguments?.getString(ARG_ID)

    /**
     * Implemented by the parent fragment to react to the header close icon.
     */
    interface OnCloseListener {
        fun onReceiveResultClose()
    }

    companion object {
        private const val ARG_ID = "arg_red_packet_id"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SHOW_CLOSE = "arg_show_close"

        /**
         * Stores the id, the title and the close flag in the arguments, so they survive
         * re-creation.
         */
        fun newInstance(redPacketId: String?, title: String?, showClose: Boolean) =
            RedPacketReceiveResultFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, redPacketId)
                    putString(ARG_TITLE, title)
                    putBoolean(ARG_SHOW_CLOSE, showClose)
                }
            }
    }
}
