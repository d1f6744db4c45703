/*
 * Sends like or unlike requests for a moment on a background coroutine, one at a time, using an
 * atomic flag that blocks new calls until the current request ends. On success it posts a
 * LikeStatusEvent and reports a tracking action. Source type and id are shared state set through
 * chainable setters, so callers set them before likeFeed, and the values stay for later calls.
 */
package com.live.honey.module.hot.view.like

import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.MomentBean
import com.live.honey.module.feed.MomentRepository
import com.live.honey.module.feed.MomentTracker
import eventbus.EventBusHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import moment.LikeStatusEvent

object LikeLogic {

    private var job: Job? = null
    private val likeInProgress = AtomicBoolean(false)  // 点赞操作锁
    private var sourceType = 0
    private var sourceId = 0

    /**
     *  点赞/取消点赞
     */
    fun likeFeed(bean: MomentBean?, isLike: Boolean, needRefresh: Boolean = false) {
        // A call made while a request is running is dropped, not queued.
        if (likeInProgress.get()) return  // 防止重复操作
        likeInProgress.set(true)
        cancelJob()
        
        job = CoroutineManager.runDefault {
            val momentId = bean?.moment?.momentId
            val result = MomentRepository.likeMoment(momentId, isLike)
            if (result is ApiResult.Success) {
                // 发送点赞状态变化事件
                EventBusHelper.post(LikeStatusEvent(momentId, isLike, sourceId, needRefresh))
                trackLike(isLike, bean?.comments?.enable)
            }
            likeInProgress.set(false)
        }
        // Also clears the flag when the job is cancelled or throws, since the reset inside the
        // block is then skipped.
        job?.invokeOnCompletion { likeInProgress.set(false) }
    }

    fun cancelJob() {
        job?.let { CoroutineManager.cancelJob(it) }
        job = null
    }

    /**
     * 点赞/取消点赞埋点上报
     */
    private fun trackLike(isLike: Boolean, isComment: Boolean?) {
        val action = if (isLike) "status_moment_likesuccess" else "status_moment_unlikesuccess"
        val isCommentDisable = if (isComment == true) "1" else "0"
        MomentTracker.sendAction(action, sourceType, sourceId, isCommentDisable)
    }

    fun setSourceType(type: Int): LikeLogic {
        sourceType = type
        return this
    }

    fun setSourceId(id: Int): LikeLogic {
        sourceId = id
        return this
    }
}
