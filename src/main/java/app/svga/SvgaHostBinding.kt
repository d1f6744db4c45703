/*
 * Plays an SVGA animation from a resource URL on the playback view's SVGA view and turns the
 * player's callbacks into animation events. load keeps the view, URL, loop count and listener so
 * that play can later restart the same animation. setVisible stops the animation and drops that
 * state. After that, play does nothing until load runs again.
 */
package app.svga

import android.content.Context
import app.animation2.AnimationEventListener
import app.animation2.AnimationLoader
import app.animation2.AnimationSlotResource
import app.animation2.LoadMode
import app.animation2.LoopMode
import app.scroll.PlaybackView
import com.tortaria.svgaplayer.SVGAAnimListenerAdapter
import com.tortaria.svgaplayer.SVGAVideoEntity
import com.tortaria.svgaplayer.view.SVGAImageView

/**
 * SVGA 加载器：在 host 的 [SVGAImageView] 上播放 svgaUrl（资源经 SVGA 播放器注册的加载适配器获取）。
 * [LoopMode.ONCE] 播放一次并在结束时回调 `onPlayEnd`，[LoopMode.INFINITE] 循环播放。
 */
class SvgaHostBinding : AnimationLoader {

    private val svgaType = LoadMode.SVGA
    private var svgaView: SVGAImageView? = null
    private var svgaUrl: String? = null
    private var loops = 0
    private var callback: SVGAAnimListenerAdapter? = null

    override fun load(
        playbackView: PlaybackView,
        resource: AnimationSlotResource,
        context: Context,
        target: Any,
        eventListener: AnimationEventListener?
    ) {
        val url = resource.svgaUrl
        // A null or empty URL reports a load error and returns before touching any field, so the
        // state of an earlier load stays as it was.
        if (url.isNullOrEmpty()) {
            eventListener?.onLoadError("svga svgaUrl is empty", svgaType)
            return
        }
        val view = playbackView.getSvgaView()
        svgaView = view
        // INFINITE gives a loop count of 0 and every other mode gives 1. The class comment
        // describes the two cases as looping forever and playing once.
        loops = if (resource.loop == LoopMode.INFINITE) 0 else 1
        svgaUrl = url
        callback = object : SVGAAnimListenerAdapter() {
            override fun onLoadSuccess(videoItem: SVGAVideoEntity?) {
                eventListener?.onLoadSuccess(svgaType)
            }

            override fun loadResError(msg: String?) {
                eventListener?.onLoadError("svga load failed: $msg", svgaType)
            }

            override fun onFinished() {
                // Only ONCE reports the end. A mode that is neither ONCE nor INFINITE still gets a
                // loop count of 1 but sends no onPlayEnd.
                if (resource.loop == LoopMode.ONCE) eventListener?.onPlayEnd()
            }

            override fun getScene(): String? = resource.scene
        }
        view.startSVGAAnimWithListener(url, loops, callback)
    }

    /** Starts the loaded animation again when it was paused (the player keeps no position). */
    private fun play() {
        val view = svgaView ?: return
        val url = svgaUrl ?: return
        // The isAnimating check stops a repeated resume call from restarting an animation that is
        // already running.
        if (!view.isAnimating) view.startSVGAAnimWithListener(url, loops, callback)
    }

    override fun setVisible(playbackView: PlaybackView, visible: Boolean) {
        // Leaving this engine stops the animation and clears its frame.
        svgaView?.stopAnimCompletely()
        svgaView = null
        svgaUrl = null
        callback = null
    }

    // The controller resumes through onAttach and onPause, and pauses through onDetach and onResume.
    override fun onAttach(playbackView: PlaybackView) = play()

    override fun onDetach(playbackView: PlaybackView) {
        svgaView?.stopAnimation()
    }

    override fun onPause(playbackView: PlaybackView) = play()

    override fun onResume(playbackView: PlaybackView) {
        svgaView?.stopAnimation()
    }
}
