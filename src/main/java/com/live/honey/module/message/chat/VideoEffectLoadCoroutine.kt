/*
 * Plays one video gift effect. It shows the manager's video view and builds a config from the
 * model, one match entry from the gift icon, and the saved sound setting. It then loads the effect
 * and starts playback once the view reports it is prepared. If the manager is released or the
 * model is missing, it skips the effect, marks the manager idle and moves the queue on.
 */
package com.live.honey.module.message.chat

import android.view.View
import com.live.honey.bean.im.ReceiveGiftData
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectMatchInfo
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel
import com.live.honey.gift.viedoeffect.player.VideoEffectConfig
import com.live.honey.gift.viedoeffect.player.VideoEffectView
import com.welvavik.core.util.utilcode.util.SPUtils

/**
 * VideoEffect 加载协程。
 *
 * 显示视频视图、设置 effect config，触发 load()，
 * 并在 OnPreparedListener 中启动播放。
 */
class VideoEffectLoadCoroutine(
    private val manager: ChatGiftAnimManager,
    private val videoEffectModel: VideoEffectModel?,
    private val effect: ReceiveGiftData
) {
    fun invoke() {
        if (manager.isReleased || videoEffectModel == null) {
            manager.isPlaying = false
            manager.playNextOf()
            return
        }

        val videoView = manager.ensureVideoView()
        videoView.visibility = View.VISIBLE

        // The one match entry carries only the gift icon, and a null icon becomes an empty string.
        val matchInfoList = mutableListOf<VideoEffectMatchInfo>()
        matchInfoList.add(
            VideoEffectMatchInfo(
                "", effect.giftIcon ?: "",
                ""
            )
        )

        // Sound stays on unless the settings flag disables it, and a missing key counts as
        // enabled.
        val isSoundDisabled = SPUtils.getInstance("SP_NAME_SETTING")
            .getBoolean("SP_KEY_SWITCH_EFFECT_SOUND_DISABLE", false)
        val config = VideoEffectConfig.VideoEffectConfigBuilder()
            .setModel(videoEffectModel)
            .setMatchList(matchInfoList)
            .setRepeat(1)
            .setSoundEnabled(!isSoundDisabled)
            .build()

        videoView.setEffectConfig(config)
        videoView.load()

        // Playback starts from the prepared callback, not right after load().
        videoView.setOnPreparedListener { start(videoView) }
    }

    private fun start(videoView: VideoEffectView) {
        videoView.start()
    }
}
