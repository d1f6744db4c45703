/*
 * Fills the media layer's FrameLayout with three child components: background, video player and
 * voice seats. Each child gets its own view, built on the same layerLayout, with a fixed order
 * value. The video component receives both src and dramaId from the constructor. The seat
 * component receives src only.
 */
package com.live.honey.live.base.component

import android.app.Activity
import android.widget.FrameLayout
import com.live.honey.live.component.background.BackgroundComponent
import com.live.honey.live.component.background.BackgroundIView
import com.live.honey.live.component.video.VideoPlayerComponent
import com.live.honey.live.component.video.VideoPlayerView
import com.live.honey.live.component.voiceConnection.multiVoice.MultiVoiceTableComponent
import com.live.honey.live.component.voiceConnection.multiVoice.view.MultiVoiceView

/**
 * Root of the media layer: the room background at the bottom, the room video above it and the
 * seats with their voice connection on top.
 */
class MediaRootComponent(activity: Activity?, layout: FrameLayout?, var src: String?, var dramaId: String?) :
    BaseLayerComponent(activity, layout) {

    /**
     * The name returned is this string, not the class name.
     */
    override fun getName(): String {
        return "MediaLayerComponent"
    }

    override fun addChildComponent(layerLayout: FrameLayout) {
        attachChild(BackgroundComponent(activity, BackgroundIView(layerLayout, BACKGROUND_ORDER)))
        attachChild(VideoPlayerComponent(activity, VideoPlayerView(layerLayout, VIDEO_ORDER), src, dramaId))
        attachChild(MultiVoiceTableComponent(activity, MultiVoiceView(layerLayout, SEAT_ORDER), src))
    }

    companion object {
        /**
         * These values are handed to the views in addChildComponent and rise with the stacking
         * described in the class comment: background 0, video 1, seats 2.
         */
        private const val BACKGROUND_ORDER = 0
        private const val VIDEO_ORDER = 1
        private const val SEAT_ORDER = 2
    }
}
