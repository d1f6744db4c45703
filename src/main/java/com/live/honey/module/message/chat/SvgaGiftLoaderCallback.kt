/*
 * Moves to the next effect when an SVGA animation finishes: unless the manager is released, the
 * view is hidden and playNextOf is called; getScene returns a fixed label for the loader.
 */
package com.live.honey.module.message.chat

import android.view.View
import com.tortaria.svgaplayer.view.LayUpSVGAImageView
import com.live.honey.util.glide.SvgaLoaderCallback

/**
 * SVGA 播放回调：播放结束后隐藏视图、清理播放状态并继续下一个特效。
 */
class SvgaGiftLoaderCallback(
    private val manager: ChatGiftAnimManager,
    private val svgaView: LayUpSVGAImageView
) : SvgaLoaderCallback() {

    override fun getScene(): String = "service.jsonChatGiftAnimManager"

    override fun onFinished() {
        super.onFinished()
        if (manager.isReleased) return
        svgaView.visibility = View.GONE
        manager.isPlaying = false
        manager.playNextOf()
    }
}
