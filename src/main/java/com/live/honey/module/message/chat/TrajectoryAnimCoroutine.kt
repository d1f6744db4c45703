/*
 * Launches count trajectory animations for one received gift, staggered 40 ms apart, each built as
 * a TrajectoryGiftAnimCoroutine that shares one remaining counter. Each launch goes through a
 * delayed-block wrapper, in the page's lifecycleScope when the container's context yields one and
 * otherwise in a new main-dispatcher scope. When there is no bitmap, nothing is launched: the
 * manager is marked idle and asked for its next item.
 */
package com.live.honey.module.message.chat

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import com.live.honey.bean.im.ReceiveGiftData
import com.live.honey.util.AndroidUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.ContextUtils

/**
 * 轨迹礼物动画批量启动协程。
 *
 * 循环创建 [count] 个轨迹动画，第 i 个动画延迟 i * 40ms 启动。
 * 能找到页面生命周期时按页面生命周期启动，否则在主线程作用域启动。
 */
class TrajectoryAnimCoroutine(
    private val manager: ChatGiftAnimManager,
    private val giftBitmap: Bitmap?,
    private val giftSize: Int,
    private val count: Int,
    private val effect: ReceiveGiftData,
    private val centerX: Float,
    private val centerY: Float,
    private val avatarX: Float,
    private val avatarY: Float
) {
    fun invoke() {
        if (manager.isReleased) return
        // A missing bitmap ends this item at once, so the queue keeps moving.
        if (giftBitmap == null) {
            manager.isPlaying = false
            manager.playNextOf()
            return
        }

        val origSize = giftSize / 2f
        // 所有轨迹动画共享的剩余计数
        val remaining = Ref.IntRef()
        remaining.element = count
        val spacing = AndroidUtils.dpToPx(4)
        // Half the total spread of the count-1 gaps, for example count 3 with spacing 10 px gives
        // trajOff 10.
        val trajOff = (count - 1) * spacing / 2f

        for (i in 0 until count) {
            val ctx = manager.container.context ?: continue
            // Index 0 starts at once and index 2 after 80 ms.
            val delay = (i * 40).toLong()
            val trajectoryBlock = TrajectoryGiftAnimCoroutine(
                manager = manager, index = i, spacing = spacing,
                trajOff = trajOff,
                effect = effect,
                centerX = centerX, origSize = origSize,
                centerY = centerY,
                avatarX = avatarX, avatarY = avatarY,
                giftBitmap = giftBitmap,
                giftSize = giftSize,
                remaining = remaining
            )
            // The lifecycleScope is tried first because it cancels its pending launches with the
            // page, while the fallback scope is bound to no lifecycle.
            val scope = ContextUtils.findLifecycleOwner(ctx)?.lifecycleScope
            if (scope != null) {
                scope.launch(CoroutineErrorHandler(-1, "")) {
                    DelayedBlockInLifecycleCoroutine(delay, trajectoryBlock).invoke(this)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    DelayedBlockInMainCoroutine(delay, trajectoryBlock).invoke(this)
                }
            }
        }
    }
}
