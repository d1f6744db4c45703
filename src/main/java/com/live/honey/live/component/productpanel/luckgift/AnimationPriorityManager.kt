/*
 * Keeps one process-wide record of which lucky-gift win animation is playing: 0 for none, 1 for a
 * small in-panel win and 2 for a large full-screen win. It also decides whether a new one may
 * start. Callers ask canExecuteAnimation first, then call startAnimation to record the type and
 * play the matching sound, and call endAnimation when it finishes. A large win that arrives during
 * a small one fires both interrupt listeners and clears the state before canExecuteAnimation
 * returns true. reset clears the state and both listeners and releases the player.
 */
package com.live.honey.live.component.productpanel.luckgift

import app.log.LoganLogger
import com.live.honey.util.MediaPlayerUtil

/**
 * 动画优先级管理器
 * 管理面板内礼物动画 vs 全屏幸运礼物动画的优先级控制
 * 规则：
 *   1. 大奖动画进行中，忽略小奖
 *   2. 大奖动画进行中，有新大奖，不管
 *   3. 大奖动画进行中，有全屏礼物，不管
 *   4. 全屏动画进行中，有新全屏，不管
 *   5. 小奖动画进行中，有新大奖，打断小奖，播放大奖
 *   6. 小奖动画进行中，有新小奖，忽略
 */
object AnimationPriorityManager {

    private const val TAG = "AnimationPriorityManager"
    
    // 当前动画类型：0 无，1 小奖 - 面板内动画，2 大奖 - 全屏动画
    private var mCurrentAnimType = 0
    
    // 当前是否正在播放动画
    private var mIsAnimating = false

    /**
     * Each listener has one slot, so setting a listener replaces the previous one, and reset sets
     * both to null.
     */
    private var onPanelAnimationInterruptListener: (() -> Unit)? = null

    private var onFullScreenAnimationInterruptListener: (() -> Unit)? = null

    /**
     * 检查是否可以播放新动画
     * @param prizeType 要播放的动画类型
     * @return true 可以播放，false 忽略
     */
    fun canExecuteAnimation(prizeType: Int): Boolean {
        // When nothing is playing, any type is accepted, including values other than 1 and 2.
        if (!mIsAnimating) {
            // 没有动画在播放，可以播放
            return true
        }

        // 当前正在播放动画，根据优先级处理
        when (mCurrentAnimType) {
            // While a large win plays, every request is refused, whatever its type.
            2 -> {
                // 大奖动画进行中：
                // - 忽略小奖
                // - 不管大奖
                // - 不管全屏
                LoganLogger.debug(TAG, "canExecuteAnimation: 大奖动画进行中，忽略小奖")
                return false
            }
            // While a small win is playing, only type 2 gets through; type 1 and any other value
            // are refused.
            1 -> {
                // 小奖动画进行中
                if (prizeType == 1) {
                    // 有新小奖，忽略
                    LoganLogger.debug(TAG, "canExecuteAnimation: 小奖动画进行中，忽略新小奖")
                    return false
                } else if (prizeType == 2) {
                    LoganLogger.debug(TAG, "canExecuteAnimation: 小奖动画进行中，大奖打断小奖")
                    // 先打断小奖
                    interruptCurrentAnimation()
                    // interruptCurrentAnimation has already reset the state to idle, so the caller
                    // must call startAnimation(2) for the new win to be recorded.
                    return true
                }
                // 其他类型，忽略
                return false
            }
        }

        // 其他情况，忽略新动画
        LoganLogger.debug(TAG, "canExecuteAnimation: 动画冲突，忽略新动画")
        // Reached when mIsAnimating is true but the recorded type is neither 1 nor 2, for example
        // after startAnimation(3).
        return false
    }

    /**
     * 打断当前动画
     */
    private fun interruptCurrentAnimation() {
        // Called only from canExecuteAnimation while a small win is playing, and it fires both the
        // panel and the full-screen listener.
        LoganLogger.debug(TAG, "interruptCurrentAnimation: mCurrentAnimType=$mCurrentAnimType, mIsAnimating=$mIsAnimating")
        // 通知面板停止动画
        onPanelAnimationInterruptListener?.invoke()
        // 通知全屏停止动画
        onFullScreenAnimationInterruptListener?.invoke()
        // 重置状态
        mCurrentAnimType = 0
        mIsAnimating = false
    }

    /**
     * 开始播放动画
     * @param prizeType 要播放的动画类型
     */
    fun startAnimation(prizeType: Int) {
        mCurrentAnimType = prizeType
        mIsAnimating = true

        // Only type 2 plays the large sound and passes true; every other type, including 0, plays
        // the small sound and passes false.
        if (prizeType == 2) {
            MediaPlayerUtil.play("lucky_gift_win_large.mp3", true, TAG)
        } else {
            MediaPlayerUtil.play("lucky_gift_win_small.mp3", false, TAG)
        }
        LoganLogger.debug(TAG, "startAnimation: prizeType=$prizeType")
    }

    /**
     * 动画播放结束
     */
    fun endAnimation() {
        // Only the large-win sound is released here; endAnimation does not release the player
        // after a small win.
        if (mCurrentAnimType == 2){
            MediaPlayerUtil.release(TAG)
        }
        mCurrentAnimType = 0
        mIsAnimating = false
        LoganLogger.debug(TAG, "endAnimation")
    }

    /**
     * 获取当前动画类型
     */
    fun getCurrentAnimType(): Int = mCurrentAnimType

    /**
     * 是否正在播放动画
     */
    fun isAnimating(): Boolean = mIsAnimating

    /**
     * 重置状态（用于异常恢复）
     */
    fun reset() {
        mCurrentAnimType = 0
        mIsAnimating = false
        onPanelAnimationInterruptListener = null
        onFullScreenAnimationInterruptListener = null
        MediaPlayerUtil.release(TAG)
        LoganLogger.debug(TAG, "reset")
    }

    /**
     * 设置全屏动画打断监听器
     * 当大奖动画来临时，正在播放的小奖动画在全屏播放时会被打断
     */
    fun setOnFullScreenAnimationInterruptListener(listener: () -> Unit) {
        onFullScreenAnimationInterruptListener = listener
    }


    /**
     * 设置面板动画打断监听器
     * 当大奖动画来临时，正在播放的小奖动画会被打断
     */
    fun setOnPanelAnimationInterruptListener(listener: () -> Unit) {
        onPanelAnimationInterruptListener = listener
    }
}
