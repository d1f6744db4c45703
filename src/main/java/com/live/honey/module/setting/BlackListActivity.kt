/*
 * Lists the blocked users in pages of 20 and lets the user unblock them. refreshData resets the
 * offset to zero and loads the first page. The load-more callback then fetches each next page from
 * the offset saved by the last successful response. Tapping a row's child view unblocks that user
 * and removes the row, and a flag keeps this to one unblock request at a time.
 */
package com.live.honey.module.setting

import android.os.Bundle
import android.view.View
import app.ui.binding.BlackListBinding
import social.api.BlockListRequest
import com.live.honey.base.ktx.KtxBaseRVActivity
import com.live.honey.base.request.PagingRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.BlockResult
import com.live.honey.bean.FriendBean
import com.live.honey.module.setting.adapter.BlackListAdapter
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import app.profile.FollowRepository
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class BlackListActivity
    : KtxBaseRVActivity<Any, BlackListBinding>()
    , BaseQuickAdapter.OnItemChildClickListener {
    // Offset of the next page to request. refreshData sets it to zero, and it only advances on a
    // successful page that reports more data.
    private var offset = 0
    private val blackListAdapter: BlackListAdapter by lazy {
        BlackListAdapter(R.layout.list_item_black_list, null)
    }

    private fun loadFriends() {
        // The offset is captured so that each callback knows which page it answers, even if offset
        // changes while the request runs.
        val requestOffset = offset
        BlockListRequest(requestOffset, 20).holdBy(this)
            .execute(object : PagingRequest<FriendBean>() {
                fun isEmptyPage(paging: BasePaging<FriendBean>?): Boolean {
                    return paging == null || CollectionUtils.isEmpty(paging.lists)
                }

                val isFirstPage: Boolean
                    get() = requestOffset == 0

                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    stopRefreshing()
                    // An error on the first page replaces the list with an empty view carrying the
                    // message; an error on a later page only marks load-more as failed.
                    if (isFirstPage) {
                        showEmptyMessageWithIcon(message, R.drawable.ic_empty)
                    } else {
                        blackListAdapter.loadMoreFail()
                    }
                }

                override fun onSuccess(code: Int, data: BasePaging<FriendBean>) {
                    super.onSuccess(code, data)
                    // A response for an outdated offset is ignored.
                    if (requestOffset != offset) {
                        // For example, a refresh while a load-more for offset 20 is in flight sets
                        // offset to 0, so the answer for 20 fails this check and is dropped.
                        return
                    }
                    if (isFirstPage) {
                        stopRefreshing()
                        // An empty first page shows the no-content view instead of the list. A
                        // non-empty one replaces the adapter's data.
                        if (isEmptyPage(data)) {
                            showEmptyWithButtons(null, getString(R.string.no_content), null, R.drawable.ic_empty, false)
                        } else {
                            showLoadingState()
                            blackListAdapter.setNewData(data.lists)
                        }
                    } else {
                        if (!isEmptyPage(data)) {
                            blackListAdapter.addData(data.lists)
                        }
                    }
                    // For any page, hasNext decides what follows: with more data the next offset
                    // is stored and load-more is re-armed, otherwise load-more is ended.
                    if (data.isHasNext) {
                        offset = data.nextOffset
                        blackListAdapter.loadMoreComplete()
                    } else {
                        blackListAdapter.loadMoreEnd(true)
                    }
                }
            })
    }

    override fun getViewBinding(): BlackListBinding {
        return BlackListBinding.inflate(layoutInflater)
    }

    override fun onLoadMoreData() {
        loadFriends()
    }



    override fun refreshData() {
        offset = 0
        loadFriends()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <B : BaseQuickAdapter<Any, BaseViewHolder>> createAdapter(): B {
        // Unchecked cast: whatever B the caller asks for, it gets the single lazily created
        // BlackListAdapter.
        return blackListAdapter as B
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(R.string.activity_title_black_list)

        refreshData()
        blackListAdapter.onItemChildClickListener = this
    }

    // Set while an unblock request is in flight, so taps arriving meanwhile are ignored; onFinish
    // clears it.
    private var isUnblocking = false
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val user = blackListAdapter.getItem(position)?.user
        if (user != null && !isUnblocking) {
            isUnblocking = true
            FollowRepository.unblockUser(user.uid, object : ApiCallback<BlockResult>() {
                override fun onSuccess(code: Int, result: BlockResult?) {
                    super.onSuccess(code, result)
                    Toaster.show(R.string.tips_msg_un_block_succeed)
                    blackListAdapter.apply {
                        if (!isEmpty()) {
                            // The row removed is the position captured at tap time. The isEmpty
                            // check first keeps remove from running on a list that is already
                            // empty, and the second shows the no-content view once the last row is
                            // gone.
                            remove(position)
                            if (isEmpty()) {
                                showEmptyWithButtons(null, getString(R.string.no_content), null, R.drawable.ic_empty, false)
                            }
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    isUnblocking = false
                }
            }, this)
        }
    }

    override fun onRetry() {
        // Retry shows the refresh indicator, then reloads from the first page.
        setRefreshing(true)
        refreshData()
    }
}
