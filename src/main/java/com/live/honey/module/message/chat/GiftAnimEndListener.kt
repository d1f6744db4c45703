/*
 * Finishes one gift flight: on animation end the listener undoes what the trajectory setup added
 * to the manager and container, and counts down the batch counter shared by its sibling flights.
 */
package com.live.honey.module.message.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * 浮动礼物飞行结束收尾：从 [ChatGiftAnimManager.runningAnimators] 移除自己、把 view 从 container 摘除、
 * 计数减一；当本批所有轨迹都跑完且未释放时才推进 [ChatGiftAnimManager.playNextOf]。
 */
class GiftAnimEndListener(
    private val manager: ChatGiftAnimManager,
    private val set: AnimatorSet,
    private val cardView: ImageView,
    private val activeAnimCount: Ref.IntRef
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        manager.runningAnimators.remove(set)
        manager.container.removeView(cardView)
        // The Ref.IntRef is shared by all flights of one batch; if the counter starts at 3, only
        // the third end reaches 0 and advances.
        activeAnimCount.element--
        // 本批次最后一个飞行结束 → 推进下一批
        if (activeAnimCount.element == 0 && !manager.isReleased) {
            manager.isPlaying = false
            manager.playNextOf()
        }
    }
}
