/*
 * Loads a moment's comments page by page and publishes new comments, calling MomentRepository from
 * viewModelScope. Pages are cursored by lastCreateTime: a refresh resets it to 0, and each
 * non-empty page moves it to that page's first comment's createTime. hasNext mirrors the latest
 * successful response. List results go out as a LiveData pair of isRefresh and the comments, with
 * a separate numeric load state. Publish outcomes go out as CommentState events on the event bus,
 * and success also shows a toast and is reported to MomentTracker.
 */
package com.live.honey.module.feed.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.CommentData
import com.live.honey.bean.MomentBean
import com.live.honey.module.feed.MomentRepository
import com.live.honey.module.feed.MomentTracker
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper
import kotlinx.coroutines.launch
import moment.CommentState

/**
 * @desc ：动态评论相关逻辑
 */
class MomentCommentViewModel : ViewModel() {

    companion object {
    }

    private val _commentsView = MutableLiveData<Pair<Boolean?, List<CommentData>?>>()
    val commentsView: MutableLiveData<Pair<Boolean?, List<CommentData>?>> = _commentsView

    private val _loadStateView = MutableLiveData<Int>()
    val loadStateView: MutableLiveData<Int> = _loadStateView

    /**
     * Paging cursor sent with each list request, where 0 means the start of the list.
     */
    private var lastCreateTime: Long? = 0L
    var hasNext: Boolean? = false

    // 分页获取动态评论，刷新时从头开始
    fun getMomentCommentList(momentId: String?, isRefresh: Boolean? = true) {
        // Only an explicit true resets the cursor, so false or null continues from the last page.
        if (isRefresh == true) {
            lastCreateTime = 0L
        }
        viewModelScope.launch {
            val response =
                MomentRepository.getMomentCommentList(momentId, lastCreateTime)
            when (response) {
                is ApiResult.Success -> {
                    val comments = response.data.third?.lists
                    hasNext = response.data.third?.isHasNext
                    // The list is posted before the load state, and the isRefresh flag lets
                    // observers tell replacing the list from appending to it.
                    _commentsView.value = Pair(isRefresh, comments)
                    if (hasNext == true) {
                        // The load state is 1 when hasNext is true, and 4 when it is false or
                        // null. A failure posts 3 together with a null list.
                        _loadStateView.value = 1
                    } else {
                        _loadStateView.value = 4
                    }
                    // An empty page leaves the cursor unchanged, so the next call repeats the same
                    // request.
                    if (!comments.isNullOrEmpty()) {
                        lastCreateTime = comments.firstOrNull()?.createTime
                    }
                }

                is ApiResult.Failure -> {
                    _commentsView.value = Pair(isRefresh, null)
                    _loadStateView.value = 3
                }
            }
        }
    }

    fun publishComment(momentBean: MomentBean?, momentComment: CommentData?, content: String?, fromSource: Int?) {
        viewModelScope.launch {
            // The moment's id takes precedence, and the comment's momentId covers the case where
            // no moment id is available.
            val momentId = if (TextUtils.isEmpty(momentBean?.moment?.momentId)) {
                momentComment?.momentId
            } else momentBean?.moment?.momentId
            // 评论的评论用户id
            val uid =  momentComment?.user?.uid
            val commentId = momentComment?.commentId
            val response =
                MomentRepository.addMomentComment(momentId, content, commentId, uid)
            when (response) {
                is ApiResult.Success -> {
                    val momentCommentBean = response.data.third
                    // Success and failure both post with the "add_comment" tag, and subscribers
                    // tell them apart by the boolean. Only success carries the returned comment.
                    EventBusHelper.post(
                        CommentState(
                            momentCommentBean?.comment,
                            true,
                            "add_comment"
                        )
                    )
                    Toaster.show(AndroidUtils.getString2(R.string.text_comment_publish_succ))

                    // The tracker receives 2 when the parent comment's user has a non-empty uid,
                    // and 1 otherwise.
                    MomentTracker.reportMomentCommentSuccess(fromSource,
                        if (!TextUtils.isEmpty(momentComment?.user?.uid))
                            2 else 1)
                }
                is ApiResult.Failure -> {
                    // A failed publish shows no toast and is not reported to the tracker.
                    EventBusHelper.post(CommentState(null, false, "add_comment"))
                }
            }
        }
    }
}
