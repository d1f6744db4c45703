/*
 * Dispatches a ready effect by exact, case-sensitive type match; any other value, such as "SVGA",
 * is skipped by clearing isPlaying and calling playNextOf.
 */
package com.live.honey.module.message.chat

import com.live.honey.bean.im.ReceiveGiftData

/**
 * 特效资源就绪后按类型播放：
 * - `video` / `svga`：分别播放对应特效；
 * - 其它类型：直接清理播放状态并继续下一个。
 */
internal fun ChatGiftAnimManager.playHighEffectTypeCoroutine(effectType: String, effect: ReceiveGiftData) {
    if (isReleased) return
    when (effectType) {
        "video" -> playVideoOf(effect)
        "svga" -> playSvgaOf(effect)
        else -> {
            isPlaying = false
            playNextOf()
        }
    }
}
