/*
 * Shows a paged list of who claimed a red packet, with a header built from the fragment arguments
 * (coin, split count and creation time) and a claimed line taken from the first page of the server
 * response. loadData shows the loading state and calls load(true). load resets or reuses mOffset,
 * sends RedPacketReceiveRecordRequest for mTargetId, and on success stores nextOffset, replaces or
 * appends rows, completes or ends load-more, and toggles the empty view. Back and close taps go to
 * the parent fragment only when it implements Callback. Arguments come from newInstance, so the
 * header and the request both depend on it having been used.
 */
package com.live.honey.live.component.redpacket

import android.os.Bundle
import app.ui.binding.FragmentRedPacketReceiveRecordBinding
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.live.bean.RedPacketReceiveItem
import com.live.honey.live.bean.RedPacketReceiveRecordBean
import com.live.honey.live.component.redpacket.adapter.RedPacketReceiveAdapter
import com.live.honey.live.request.RedPacketReceiveRecordRequest
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.NetworkUtils
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 领取记录列表
 */
class RedPacketReceiveRecordFragment :
    BaseListFragment<FragmentRedPacketReceiveRecordBinding>(FragmentRedPacketReceiveRecordBinding::inflate) {

    /**
     * Offset sent with the next request. It is reset to 0 on refresh and replaced by the server's
     * nextOffset after each success, so load-more continues where the previous page ended.
     */
    private var mOffset = 0
    private val mAdapter by lazy { RedPacketReceiveAdapter() }

    /**
     * Resolved on each access instead of being cached, so it is null when the parent fragment does
     * not implement Callback, and the back and close taps then do nothing.
     */
    private val mCallback: Callback?
        get() = parentFragment as? Callback

    override fun getAdapter(): BaseQuickAdapter<RedPacketReceiveItem, BaseViewHolder> = mAdapter

    override fun getInflateEmptyView(): EmptyView? {
            // 仅在首次创建空视图时设置深色样式
            val isFirstInflate = mEmptyView == null
            val view = super.getInflateEmptyView()
            if (isFirstInflate && view != null) {
                view.setDark(true)
            }
            return view
        }

    override fun isEnableLoadMore(): Boolean = true

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Pull-to-refresh is off, so the list is filled only through loadData, retry and
        // load-more.
        setRefreshEnabled(false)

        // 背景底图
        OriginImageLoader.origin(
            this,
            mBinding.bgIv,
            "https://cdn.example/202607081750/65/E8/65E86837-553B-A2D2-2F0C-DE4FEA16B79120260708.png"
        )

        // 返回 / 关闭
        mBinding.receiveBackIv.setOnClickListener { mCallback?.onReceiveRecordBack() }
        mBinding.receiveCloseIv.setOnClickListener { mCallback?.onReceiveRecordClose() }

        // header：金币 / 个数 / 创建时间（使用 Fragment 入参）
        bindPacketHeader()
    }

    /**
     * header 金币/个数/时间取自 Fragment arguments
     */
    private fun bindPacketHeader() {
        // Without arguments the header views keep their layout defaults.
        val args = arguments ?: return
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is. For example, coin
        // 500 and split count 10 show "500" and "×10".
        mBinding.receiveHeaderCoinTv.text = String.format(Locale.ENGLISH, "%d", args.getInt(ARG_COIN))
        mBinding.receiveHeaderCountTv.text = String.format(Locale.ENGLISH, "×%d", args.getInt(ARG_SPLIT_COUNT))
        mBinding.receiveHeaderTimeTv.text = TimeUtils.formatRelativeTime(args.getLong(ARG_CREATE_TIME))
    }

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

    override fun onRetry() {
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        // Only a refresh restarts from offset 0. Load-more reuses the offset stored by the last
        // success.
        if (isRefresh) mOffset = 0
        RedPacketReceiveRecordRequest(mTargetId, mOffset)
            .holdBy(this)
            .execute(object : ApiCallback<RedPacketReceiveRecordBean>() {
                override fun onSuccess(code: Int, bean: RedPacketReceiveRecordBean?) {
                    super.onSuccess(code, bean)
                    // A null bean resets the offset to 0, so a later load-more would request the
                    // first page again.
                    mOffset = bean?.nextOffset ?: 0
                    // 已领：x/y —— 仅首屏绑一次
                    if (isRefresh) {
                        // The claimed line is bound only from the first page. Counts that are null
                        // are passed as 0.
                        bindClaimed(bean)
                    }
                    val items = bean?.lists ?: ArrayList()
                    if (isRefresh) {
                        mAdapter.setNewData(items)
                    } else {
                        mAdapter.addData(items)
                    }
                    // loadMoreComplete lets the adapter ask for another page, while loadMoreEnd
                    // stops further doLoadMore calls.
                    if (bean?.isHasNext == true) {
                        mAdapter.loadMoreComplete()
                    } else {
                        mAdapter.loadMoreEnd()
                    }
                    // Runs after the adapter data changes so that the empty check sees the new
                    // rows.
                    updateEmpty()
                }

                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    // With no rows, the whole list is replaced by an error view with retry. With
                    // rows present, only the load-more footer shows the failure and the loaded
                    // rows stay visible.
                    if (mAdapter.data.isEmpty()) {
                        showListError()
                    } else {
                        mAdapter.loadMoreFail()
                    }
                }
            })
    }

    private fun bindClaimed(bean: RedPacketReceiveRecordBean?) {
        val received = bean?.receivedCount ?: 0
        val total = bean?.splitCount ?: 0
        // For example, receivedCount 3 and splitCount 10 pass 3 and 10 into
        // red_packet_claimed_format.
        mBinding.receiveClaimedTv.text = getString(R.string.red_packet_claimed_format, received, total)
    }

    private fun updateEmpty() {
        if (mAdapter.data.isEmpty()) {
            showEmptyView(null, getString(R.string.no_content), null, R.drawable.ic_empty, true)
        } else {
            hideEmptyView()
        }
    }

    private fun showListError() {
        // Connectivity is checked when the error arrives, to choose between the network title and
        // description and the generic no-content text, which has an empty title.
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
     * Read from the arguments on each call. It is null if the id passed to newInstance was null,
     * and it is handed to the request unchanged.
     */
    private val mTargetId: String?
        get() = arguments?.getString(ARG_ID)

    /**
     * Implemented by the parent fragment to handle the back and close icons of this list.
     */
    interface Callback {
        fun onReceiveRecordBack()
        fun onReceiveRecordClose()
    }

    companion object {
        private const val ARG_ID = "arg_red_packet_id"
        private const val ARG_COIN = "arg_coin"
        private const val ARG_SPLIT_COUNT = "arg_split_count"
        private const val ARG_CREATE_TIME = "arg_create_time"

        /**
         * All four values are stored in the arguments, which survive fragment re-creation, so the
         * header and the request still have their data after a restore.
         */
        fun newInstance(redPacketId: String?, coin: Int, splitCount: Int, createTime: Long) =
            RedPacketReceiveRecordFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, redPacketId)
                    putInt(ARG_COIN, coin)
                    putInt(ARG_SPLIT_COUNT, splitCount)
                    putLong(ARG_CREATE_TIME, createTime)
                }
            }
    }
}
