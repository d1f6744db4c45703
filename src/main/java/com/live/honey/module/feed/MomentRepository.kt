/*
 * A singleton that wraps the moment feed's server calls. Each suspend function builds one request
 * object, runs it through KTBaseApiRequest and returns an ApiResult whose success payload is a
 * Triple of an Int, a String and typed data. Functions that need an id check it first with
 * TextUtils.isEmpty and return ApiResult.Failure with code -1 without sending anything. It also
 * keeps a shared, de-duplicated list of pending id strings. addPendingIds fills it, every
 * getFeedMoments request sends it, and flushPendingIds hands it to PendingIdsFlushTask before
 * clearing it.
 */
package com.live.honey.module.feed

import android.text.TextUtils
import cj.AddMomentCommentRequest
import cj.DeleteMomentCommentRequest
import cj.DeleteMomentRequest
import cj.FeedMomentsRequest
import cj.LikeMomentRequest
import cj.MomentCommentListRequest
import cj.MomentDetailRequest
import cj.MomentPageRequest
import cj.MomentsByRemoteIdRequest
import cj.PendingIdsFlushTask
import cj.RecommendMomentsRequest
import cj.SocialEntranceRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeWithToast
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.CommentBean
import com.live.honey.bean.CommentData
import com.live.honey.bean.Moment
import com.live.honey.bean.MomentBean
import com.live.honey.bean.MomentResult
import com.live.honey.bean.feed.SocialEntranceData
import com.welvavik.core.api.base.BaseApiBean

/**
 * 动态接口相关请求接口类
 */
object MomentRepository {

    /**
     * Shared by the add, clear and flush functions and by getFeedMoments; add and clear lock on
     * this list object itself.
     */
    private val pendingIds = mutableListOf<String>()

    /**
     * Appends ids in order and skips null or empty strings and ones already present. For example,
     * adding ["a", "a", ""] to ["a"] leaves ["a"]. A null list does nothing, and each contains
     * call scans the whole list.
     */
    fun addPendingIds(list: List<String>?) {
        synchronized(pendingIds) {
            list?.forEach {
                if (!TextUtils.isEmpty(it) && !pendingIds.contains(it)) {
                    pendingIds.add(it)
                }
            }
        }
    }

    fun clearPendingIds() {
        synchronized(pendingIds) {
            pendingIds.clear()
        }
    }

    fun flushPendingIds() {
        // Starts the flush task with a null callback, so its result is not observed here, and then
        // empties the list through clearPendingIds.
        PendingIdsFlushTask(pendingIds).execute(null as com.welvavik.core.api.base.ApiCallback<BaseApiBean>?)
        clearPendingIds()
    }

    /**
     * 发布动态
     * @param type 类型（2=多图动态、3=语音动态）
     * @param text 动态文字
     * @param urls 图片或语音url
     */
    suspend fun getMomentPage(
        type: Int,
        text: String?,
        urls: String?,
    ): ApiResult<Triple<Int, String, MomentBean>> {
        // Unlike the other calls here, which use executeWithToast, this uses execute2 with
        // showToast = false, so the caller learns of a failure through the returned ApiResult.
        return KTBaseApiRequest.execute2(MomentPageRequest(type, text, urls), showToast = false)
    }

    /**
     * 删除评论
     * @param commentId 评论id
     */
    suspend fun deleteMomentComment(commentId: String?): ApiResult<Triple<Int, String, BaseApiBean>> {
        // A null or empty id is rejected locally with code -1, so no request goes out; the other
        // id-taking functions below follow the same pattern.
        if (TextUtils.isEmpty(commentId)) {
            return ApiResult.Failure(-1, "delMomentComment commentId is null")
        }
        return KTBaseApiRequest.executeWithToast(DeleteMomentCommentRequest(commentId))
    }

    /**
     * 动态评论接口
     * @param momentId 动态id
     * @param cursor 分页游标
     */
    suspend fun getMomentCommentList(
        momentId: String?,
        cursor: Long?
    ): ApiResult<Triple<Int, String, BasePaging<CommentData>>> {
        if (TextUtils.isEmpty(momentId)) {
            return ApiResult.Failure(-1, "getMomentCommentList momentId is null")
        }
        return KTBaseApiRequest.executeWithToast(MomentCommentListRequest(momentId, cursor))
    }

    /**
     * 动态详情接口
     * @param momentId 动态id
     */
    suspend fun getMomentDetail(momentId: String?): ApiResult<Triple<Int, String, MomentBean>> {
        if (TextUtils.isEmpty(momentId)) {
            return ApiResult.Failure(-1, "getMomentDetail momentId is null")
        }
        return KTBaseApiRequest.executeWithToast(MomentDetailRequest(momentId))
    }

    /**
     * 获取动态列表
     * @param cursor 分页游标
     */
    suspend fun getFeedMoments(
        cursor: Long?
    ): ApiResult<Triple<Int, String, BasePaging<MomentBean>>> {
        // Sends the ids collected by addPendingIds along with the cursor; the list is not cleared
        // here, so the same ids go out with each page until flushPendingIds or clearPendingIds
        // runs.
        return KTBaseApiRequest.executeWithToast(FeedMomentsRequest(cursor, pendingIds))
    }

    /**
     * 获取动态入口
     * @param scene 场景
     */
    suspend fun getSocialEntrance(
        scene: String
    ): ApiResult<Triple<Int, String, SocialEntranceData>> {
        return KTBaseApiRequest.executeWithToast(SocialEntranceRequest(scene))
    }

    /**
     * 获取动态列表
     * @param cursor 分页游标
     */
    suspend fun getRecommendMoments(
        cursor: Long?
    ): ApiResult<Triple<Int, String, BasePaging<MomentBean>>> {
        // No checks are made, so a null cursor is passed to the request as it is.
        return KTBaseApiRequest.executeWithToast(RecommendMomentsRequest(cursor))
    }

    /**
     * 获取用户的动态列表
     * @param id 用户id
     * @param cursor 分页游标
     */
    suspend fun getMomentsByRemoteId(
        id: String?,
        cursor: Long?
    ): ApiResult<Triple<Int, String, BasePaging<MomentBean>>> {
        if (TextUtils.isEmpty(id)) {
            return ApiResult.Failure(-1, "remoteId is null")
        }
        return KTBaseApiRequest.executeWithToast(MomentsByRemoteIdRequest(id, cursor))
    }

    /**
     * 删除动态
     * @param moment 动态
     */
    suspend fun deleteMoment(
        moment: Moment?
    ): ApiResult<Triple<Int, String, MomentResult>> {
        // One check covers both a null moment and a null or empty momentId.
        if (TextUtils.isEmpty(moment?.momentId)) {
            return ApiResult.Failure(-1, "momentDelete momentId is null")
        }
        return KTBaseApiRequest.executeWithToast(DeleteMomentRequest(moment?.momentId))
    }

    /**
     * 单个动态点赞
     * @param momentId 动态id
     * @param isLike true 点赞（传1），false 取消点赞（传0）
     */
    suspend fun likeMoment(
        momentId: String?,
        isLike: Boolean
    ): ApiResult<Triple<Int, String, MomentResult>> {
        if (TextUtils.isEmpty(momentId)) {
            return ApiResult.Failure(-1, "momentLike momentId is null")
        }
        // The server receives 1 for a like and 0 for removing it.
        return KTBaseApiRequest.executeWithToast(LikeMomentRequest(momentId, if (isLike) 1 else 0))
    }

    /**
     * 发布评论
     * @param momentId 动态id
     * @param content 内容
     * @param parentId 父id
     * @param replayUserId 回复用户id
     */
    suspend fun addMomentComment(
        momentId: String?, content: String?, parentId: String?, replayUserId: String?
    ): ApiResult<Triple<Int, String, CommentBean>> {
        if (TextUtils.isEmpty(momentId)) {
            return ApiResult.Failure(-1, "addMomentComment momentId is null")
        }
        // Only momentId is checked; content, parentId and replayUserId may be null or empty and
        // are passed through unchanged.
        return KTBaseApiRequest.executeWithToast(
            AddMomentCommentRequest(
                momentId, content, parentId, replayUserId
            )
        )
    }
}
