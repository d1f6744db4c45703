/*
 * Shows a feed of moments in which every item type uses the same base layout, and builds each row
 * from user info, operate bar, content, time and comment sub-views. The shared mode, user and
 * listener fields steer how those sub-views bind. Like, add-comment and remove-comment calls first
 * change the matching MomentBean in place. They then notify its row with a payload, so the payload
 * convert rebinds only the operate bar and comment area instead of the whole row.
 */
package com.live.honey.module.feed.adapter

import android.view.View
import android.widget.RelativeLayout
import com.live.honey.bean.CommentData
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.module.feed.view.feed.base.MomentCommentView
import com.live.honey.module.feed.view.feed.base.MomentContentView
import com.live.honey.module.feed.view.feed.base.MomentDayTimeView
import com.live.honey.module.feed.view.feed.base.MomentOperateBarView
import com.live.honey.module.feed.view.feed.base.MomentUserInfoView
import com.live.honey.module.feed.view.feed.base.MomentYearTimeView
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import app.moment.MomentActionListener
import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MomentListAdapter : BaseMultiItemQuickAdapter<MomentBean, BaseViewHolder>(null) {
    /**
     * Handed to the operate bar and comment area on each bind.
     */
    var listener: MomentActionListener? = null

    /**
     * Shared by every row and passed to the user info and content views along with each moment.
     */
    @JvmField var user: User? = null
    /**
     * Chooses per-row variations: 2 and 3 hide user info, and 4 drops the content frame padding
     * and hides the comment area; other values, null included, show everything.
     */
    @JvmField var mode: Int? = null
    @JvmField var enabled: Boolean? = true
    @JvmField var position: Int = 0

    init {
        //默认设置为普通的list
        addItemType(1, R.layout.list_item_moment_base_view)
        // Types 1, 2 and -404, and through the default any other type, all inflate the same base
        // layout.
        addItemType(2, R.layout.list_item_moment_base_view)
        addItemType(-404, R.layout.list_item_moment_base_view)
        setDefaultViewTypeLayout(R.layout.list_item_moment_base_view)
    }

    /**
     * Returns the first position whose inner moment id equals momentId; a null id matches a moment
     * whose id is null, and -1 means no match or no data.
     */
    private fun getIndex(momentId: String?): Int {
        data?.let {
            for (i in it.indices) {
                val moment = it[i]
                if (momentId == moment?.moment?.momentId) {
                    return i
                }
            }
        }
        return -1
    }

    fun setUser(user: User?) {
        this.user = user
    }

    fun refreshOperateBar(helper: BaseViewHolder, item: MomentBean?) {
        val operate = helper.getView<MomentOperateBarView>(R.id.operate_bar_view)
        operate?.bind(item, mode, listener)
    }

    fun refreshTimeViews(helper: BaseViewHolder, item: MomentBean?, position: Int) {
        // The previous item is passed as the comparison point, so position 5 passes item 4, while
        // at position 0 the first item is passed as its own predecessor.
        val preItem = getItem(if (position - 1 < 0) 0 else position - 1)

        val dayTime = helper.getView<MomentDayTimeView>(R.id.day_time_year)
        dayTime?.updateTime(item, preItem, mode)

        val yearTime = helper.getView<MomentYearTimeView>(R.id.year_time_view)
        yearTime?.bindData(item, preItem, mode)
    }

    fun refreshUserInfo(helper: BaseViewHolder, item: MomentBean?) {
        val info = helper.getView<MomentUserInfoView>(R.id.user_info_view)
        when (mode) {
            2, 3 -> {
                info?.visibility = View.GONE
            }
            else -> {
                info?.visibility = View.VISIBLE
                info?.bindData(item, user, mode)
            }
        }
    }

    fun refreshContent(helper: BaseViewHolder, item: MomentBean?) {
        if (mode == 4) {
            val contentFrame = helper.getView<RelativeLayout>(R.id.moment_content_frame)
            contentFrame.setPadding(0, 0, 0, 0)
        }

        val contentView = helper.getView<MomentContentView>(R.id.content_view)
        contentView?.bindData(item, user, mode)
    }

    fun refreshCommentArea(helper: BaseViewHolder, item: MomentBean?) {
        val commentArea = helper.getView<MomentCommentView>(R.id.comment_view)
        // A null comments object fails both checks and leaves the area visible; only an explicit
        // false enable or a zero count hides it.
        if (mode == 4 || item?.comments?.enable == false || item?.comments?.count == 0) {
            commentArea?.visibility = View.GONE
        } else {
            commentArea?.visibility = View.VISIBLE
            commentArea?.bind(item, mode, listener)
        }
    }

    fun setEnabled(enabled: Boolean?) {
        this.enabled = enabled
    }

    override fun onFailedToRecycleView(holder: BaseViewHolder): Boolean {
        ViewRecycledHelper.failedRecycle(TAG)
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Releases the user info view and hands it to ViewRecycledHelper, then releases the
        // content view, with both calls tagged with TAG.
        val info = holder.getView<MomentUserInfoView>(R.id.user_info_view)
        info?.recycle()
        info?.let { ViewRecycledHelper.recycle(it, TAG) }

        val contentView = holder.getView<MomentContentView>(R.id.content_view)
        contentView?.recycle(TAG)
    }

    /**
     * Left empty; all binding runs in the position-taking overload below, which refreshTimeViews
     * needs.
     */
    override fun convert(helper: BaseViewHolder?, item: MomentBean?) {

    }

    override fun convert(helper: BaseViewHolder, item: MomentBean?, position: Int) {
        refreshUserInfo(helper, item)
        refreshOperateBar(helper, item)
        refreshContent(helper, item)
        refreshTimeViews(helper, item, position)
        refreshCommentArea(helper, item)
    }

    /**
     * Every payload in the list is applied in turn; strings other than LIKE_REFRESH and pairs with
     * other keys are ignored.
     */
    override fun convert(helper: BaseViewHolder, position: Int, payload: MutableList<Any?>) {
        for (payloadItem in payload) {
            if (LIKE_REFRESH == payloadItem) {
                //refresh Operate bar
                refreshOperateBar(helper,  getItem(position))
            }
            if (payloadItem is Pair<*, *>) {
                // The pair's first element must be a String or null, or this cast throws.
                val key = payloadItem.first as String?
                if (DELETE_COMMENT == key) {
                    //删除评论，刷新评论区
                    refreshCommentView(helper, payloadItem.second as CommentData?)
                    //refresh Operate bar
                    refreshOperateBar(helper,  getItem(position))
                    continue
                }
                if (ADD_COMMENT == key) {
                    refreshCommentArea(helper, getItem(position))
                    //refresh Operate bar
                    refreshOperateBar(helper,  getItem(position))
                }
            }
        }
    }


    /**
     * Updates the moment's like state in place: a like adds one to likeCount, an unlike subtracts
     * one but never goes below zero, and a null count stays null. For example, 3 becomes 4 on a
     * like, and 0 stays 0 on an unlike. Each call counts again, so two like calls add two. Only
     * the operate bar is then rebound.
     */
    fun updateLike(momentId: String?, like: Boolean) {
        if (!CollectionUtils.isListEmpty(mData)) {
            val index = getIndex(momentId)
            if (index != -1) {
                val item = mData[index]
                item?.let {
                    it.isLike = if (like) 1 else 0
                    val likeCount = it.likeCount
                    if (like) {
                        it.likeCount = likeCount?.let { oldNum ->
                            oldNum + 1
                        }
                    } else {
                        it.likeCount = likeCount?.let { oldNum ->
                            oldNum - if (oldNum > 0) 1 else 0
                        }
                    }
                    refreshNotifyItemChanged(index, LIKE_REFRESH)
                }
            }
        }
    }

    /**
     * The count rises only when comments are enabled, and the comment is appended to the local
     * list only when hasNext is exactly false. The row is notified whenever a comments object
     * exists, so the comment area re-evaluates its visibility even when nothing changed.
     */
    fun addComment(comment: CommentData?) {
        if (!CollectionUtils.isListEmpty(mData) && comment != null) {
            val index = getIndex(comment.momentId)
            if (index != -1) {
                val item = mData[index]
                item?.let {
                    item.comments?.let { comments ->
                        //评论启用了,添加评论实体加一
                        if (comments.enable == true) {
                            if (comments.hasNext == false) {
                                comments.lists?.add(comment)
                            }
                            comments.count = comments.count + 1
                        }

                        refreshNotifyItemChanged(
                                index,
                                Pair(ADD_COMMENT, comment))
                    }
                }
            }
        }
    }


    /**
     * Decrements the count by one with no lower bound and does not touch the comment list here;
     * the DELETE_COMMENT payload makes refreshCommentView remove the comment from the view.
     */
    fun removeComment(comment: CommentData?) {
        if (!CollectionUtils.isListEmpty(mData) && comment != null) {
            val index = getIndex(comment.momentId)
            if (index != -1) {
                val item = mData[index]
                item?.let {
                    it.comments?.let { comments ->
                        comments.count = comments.count - 1
                        refreshNotifyItemChanged(
                                index, Pair(DELETE_COMMENT, comment))
                    }
                }
            }
        }
    }

    /**
     * Removes the comment from the comment view and hides the area once that view reports zero
     * comments; a null view skips both steps.
     */
    fun refreshCommentView(helper: BaseViewHolder, commentData: CommentData?) {
        val commentView = helper.getView<MomentCommentView>(R.id.comment_view)
        commentView?.deleteComment(commentData)

        if (commentView?.commentCount == 0) {
            commentView.visibility = View.GONE
        }
    }

    /**
     * Removes the first moment whose id matches; unknown ids and an empty list change nothing.
     */
    fun removeMoment(momentId: String?) {
        if (!CollectionUtils.isListEmpty(mData)) {
            val index = getIndex(momentId)
            if (index != -1) {
                remove(index)
            }
        }
    }

    fun getMode() : Int? {
        return mode
    }

    fun getPosition() = position

    companion object {
        private const val DELETE_COMMENT = "delete_comment"
        private const val ADD_COMMENT = "add_comment"
        private const val LIKE_REFRESH = "like_refresh"

        private const val TAG = "MomentListAdapter"
    }
}
