/*
 * Holds the comments of one moment and binds each through the position-aware convert, so only the
 * last comment has its divider flag set to true. Adding or removing a comment first re-notifies
 * the row whose last-ness changes, using a divider payload. The payload convert handles that
 * payload by resetting only the flag.
 */
package com.live.honey.module.feed.adapter

import android.text.TextUtils
import com.live.honey.bean.CommentData
import com.live.honey.bean.MomentBean
import com.live.honey.module.feed.view.feed.MomentCommentItemView
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import app.moment.MomentActionListener
import ui.findFirstVisibleItem
import ui.findLastVisibleItem
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MomentCommentListAdapter : BaseQuickAdapter<CommentData, BaseViewHolder>(R.layout.holder_moment_detail_comment_view) {
    private var listener: MomentActionListener? = null
    private var moment: MomentBean? = null
    fun setListener(listener: MomentActionListener?) {
        this.listener = listener
    }

    fun setMoment(moment: MomentBean?) {
        this.moment = moment
    }

    /**
     * Returns the first index whose commentId equals the given one, and TextUtils.equals lets two
     * nulls match; returns -1 when nothing matches or the list is null.
     */
    private fun getIndex(commentId: String?): Int {
        return mData?.let {
            var index = -1
            for (i in it.indices) {
                if (TextUtils.equals(it[i]?.commentId, commentId)) {
                    index = i
                    break
                }
            }
            index
        } ?: -1
    }

    /**
     * The current last row stops being last once the comment is appended, so it is re-notified; on
     * an empty list this gives -1 and nothing is refreshed.
     */
    fun addComment(comment: CommentData) {
        val last = mData.lastOrNull()
        refreshDividerAt(getIndex(last?.commentId))
        addData(comment)
    }

    override fun convert(helper: BaseViewHolder?, item: CommentData?) {

    }

    override fun convert(helper: BaseViewHolder?, item: CommentData?, position: Int) {
        val commentView: MomentCommentItemView = helper?.getView(R.id.comment_view)  ?: return
        commentView.bind(item, moment, listener)
        // For example, with five comments only position 4 gets true.
        commentView.setShowDivider(position == getCommentCount() - 1)
    }


    fun removeComment(commentId: String?) {
        if (!CollectionUtils.isListEmpty(data)) {
            val index = getIndex(commentId)
            // The comment before the removed one may become last; an unknown id gives -1, so -2 is
            // passed and dropped by the range check.
            refreshDividerAt(index - 1)
            if (index != -1) {
                remove(index)
            }
        }
    }

    fun getCommentCount(): Int {
        return mData?.size ?: 0
    }

    fun getLastIndex(): Int {
        val last = mData.lastOrNull()
        return getIndex(last?.commentId)

    }

    fun refreshDividerAt(position: Int) {
        if (recyclerView == null) {
            return
        }

        if (CollectionUtils.isListEmpty(data)) {
            return
        }

        if (position >= 0 && position < mData.size) {
            val firstVisibleItemPosition = recyclerView.findFirstVisibleItem()
            val lastVisibleItemPosition = recyclerView.findLastVisibleItem()
            // Off-screen rows are skipped, since they get the full convert, and with it a fresh
            // flag, when they are bound again.
            if (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                refreshNotifyItemChanged(position, REFRESH_DIVIDER)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, position: Int, payload: List<Any?>) {
        for (payloadItem in payload) {
            if (REFRESH_DIVIDER == payloadItem) {
                val commentView: MomentCommentItemView? = helper.getView(R.id.comment_view)
                commentView?.setShowDivider(position == getCommentCount() - 1)
            }
        }
    }


    companion object {
        private const val REFRESH_DIVIDER = "divider_refresh"
    }
}
