/*
 * Contract for loading a slot resource into a PlaybackView, with an optional
 * AnimationEventListener for results, plus per-view visibility and attach, detach, pause and
 * resume hooks.
 */
package app.animation2

import android.content.Context
import app.scroll.PlaybackView

interface AnimationLoader {
    fun load(
        playbackView: PlaybackView,
        resource: AnimationSlotResource,
        context: Context,
        target: Any,
        eventListener: AnimationEventListener?
    )

    fun setVisible(playbackView: PlaybackView, visible: Boolean)

    fun onAttach(playbackView: PlaybackView)

    fun onDetach(playbackView: PlaybackView)

    fun onPause(playbackView: PlaybackView)

    fun onResume(playbackView: PlaybackView)
}
