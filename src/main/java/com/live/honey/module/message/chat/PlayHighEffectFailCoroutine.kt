/*
 * Abandons a failed effect: clears isPlaying and calls playNextOf unless released.
 */
package com.live.honey.module.message.chat

/** 高光特效加载失败：直接清理播放状态并继续下一个 */
internal fun ChatGiftAnimManager.playHighEffectFailCoroutine() {
    if (isReleased) return
    isPlaying = false
    playNextOf()
}
