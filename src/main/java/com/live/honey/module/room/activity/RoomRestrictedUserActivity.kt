/*
 * Lists the users restricted in a room, page by page, and lets each one be released from
 * restriction. refreshData resets offset to zero and loadData fetches from the current offset.
 * Each successful response moves offset to the server's nextOffset while more pages remain. The
 * remove button sends one request at a time, guarded by removing. On success it drops the item
 * from the adapter and shows the empty state once the last item is gone.
 */
package com.live.honey.module.room.activity

import android.os.Bundle
import android.view.View
import com.live.honey.base.ktx.KtxBaseRVActivity
import com.live.honey.base.request.PagingRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.EmptyResult
import com.live.honey.bean.RoomRestrictedUserBean
import com.live.honey.module.room.adapter.RoomRestrictedUserAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import app.ui.binding.ActivityRoomRestrictedUserBinding
import app.live.request.RemoveRestrictionsRequest
import app.live.request.RestrictedUserListRequest
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 房间内受限制用户列表页面
 */
class RoomRestrictedUserActivity : KtxBaseRVActivity<RoomRestrictedUserBean, ActivityRoomRestrictedUserBinding>() {

    /**
     * createAdapter hands this same lazy instance to the base class, and this class also changes
     * it, so both work on one data list.
     */
    private val userAdapter by lazy {
        RoomRestrictedUserAdapter()
    }
    /**
     * Start of the next page to fetch: zero for the first page, then the nextOffset from the last
     * response.
     */
    private var offset = 0
    /**
     * True while a removal request is in flight. Further remove taps are ignored until onFinish
     * clears it.
     */
    private var removing = false

    companion object {}

    override fun getViewBinding(): ActivityRoomRestrictedUserBinding {
        return ActivityRoomRestrictedUserBinding.inflate(layoutInflater)
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarBackgroundColor(AndroidUtils.getColor2(R.color.color_0a001a))
        setToolbarTitle(R.string.text_room_restricted_title)
        // The first page loads as soon as the screen is set up.
        refreshData()
    }

    override fun onLoadMoreData() {
        loadData()
    }

    override fun refreshData() {
        // Restarting at zero makes loadData replace the adapter data rather than append to it.
        offset = 0
        loadData()
    }

    override fun <B : BaseQuickAdapter<RoomRestrictedUserBean, BaseViewHolder>> createAdapter(): B {
        return userAdapter as B
    }

    override fun onRetry() {
        // Shows the refresh indicator, then reloads from the first page.
        setRefreshing(true)
        refreshData()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        if (view?.id == R.id.remove_btn) {
            // A position with no item ends the click without sending a request.
            val item = userAdapter.getItem(position) ?: return
            if (removing) {
                return
            }
            removing = true
            showDialogLoading()
            RemoveRestrictionsRequest(
                item.user?.uid,
                item.type,
            ).holdBy(this).execute(object : ApiCallback<EmptyResult>() {
                override fun onError(code: Int, error: String) {
                    super.onError(code, error)
                }

                override fun onFinish() {
                    super.onFinish()
                    // Cleared here so that the next tap can send a new removal request.
                    removing = false
                    hideDialogLoading()
                }

                override fun onSuccess(code: Int, result: EmptyResult) {
                    super.onSuccess(code, result)
                    // The item is found again by equality because the list may have changed while
                    // the request ran. If it is no longer there, nothing is removed.
                    val index = userAdapter.data.indexOf(item)
                    if (index >= 0 && index < userAdapter.data.size) {
                        userAdapter.remove(index)
                        if (userAdapter.data.isEmpty()) {
                            showEmptyWithButtons(null, getString(R.string.no_content), null, R.drawable.ic_empty_dark, true)
                        }
                    }
                }

            })
        }
    }

    private fun isPagingEmpty(paging: BasePaging<RoomRestrictedUserBean>?): Boolean {
        // A null page and a page with an empty list both count as empty.
        return paging == null || CollectionUtils.isListEmpty(paging.lists)
    }

    private fun loadData() {
        // Captured so each callback knows which offset it asked for, even if offset changes in the
        // meantime.
        val requestOffset = offset
        RestrictedUserListRequest(requestOffset).holdBy(this).execute(object : PagingRequest<RoomRestrictedUserBean>() {
            override fun onError(code: Int, error: String) {
                super.onError(code, error)
                stopRefreshing()
                // A failed first page replaces the list with the error message. A failed later
                // page only marks load-more as failed and keeps the rows already loaded.
                if (requestOffset == 0) {
                    showEmptyMessageWithIcon(error, R.drawable.ic_empty_dark)
                } else {
                    userAdapter.loadMoreFail()
                }
            }

            override fun onSuccess(code: Int, result: BasePaging<RoomRestrictedUserBean>) {
                super.onSuccess(code, result)
                // The first page replaces the adapter data or shows the empty state. Later pages
                // append, and an empty later page adds nothing. A response for an outdated offset is ignored.
                if (requestOffset != offset) {
                    return
                }
                if (offset == 0) {
                    stopRefreshing()
                    if (!isPagingEmpty(result)) {
                        showLoadingState()
                        userAdapter.setNewData(result.lists)
                    } else {
                        showEmptyWithButtons(null, getString(R.string.no_content), null, R.drawable.ic_empty_dark, true)
                    }
                } else {
                    if (!isPagingEmpty(result)) {
                        userAdapter.addData(result.lists)
                    }
                }
                // Example: the first page returns hasNext with nextOffset 20, so offset becomes 20
                // and the next load-more asks for 20. If a refresh resets offset to 0 before that
                // page arrives, 20 no longer equals 0 and the late page is dropped.
                if (result.isHasNext) {
                    offset = result.nextOffset
                    userAdapter.loadMoreComplete()
                } else {
                    // With no further page, load-more is ended and offset stays where it is.
                    userAdapter.loadMoreEnd(true)
                }
            }
        })
    }

}
