/*
 * Turns media player state callbacks from the Zego engine into integer codes for an optional
 * AudioFrame listener, and logs each callback to the LINK_CORE tracker first. The listener can be
 * set or cleared at any time; while it is null, callbacks are only logged.
 */
package app.zego.events

import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler
import im.zego.zegoexpress.constants.ZegoMediaPlayerState
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.player.AudioFrame

class MediaPlayerEventHandler : IZegoMediaPlayerEventHandler() {
    @JvmField
    var listener: AudioFrame? = null

    fun setListener(listener: AudioFrame?) {
        this.listener = listener
    }

    override fun onMediaPlayerStateUpdate(
        mediaPlayer: ZegoMediaPlayer?,
        state: ZegoMediaPlayerState?,
        errorCode: Int
    ) {
        super.onMediaPlayerStateUpdate(mediaPlayer, state, errorCode)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).setTag("LINK_CORE")
            .log(LogLevel.DEBUG, "zego_action_callback ==== onMediaPlayerStateUpdate: state = $state, errorCode = $errorCode")
        // A non-zero error code reports -1 whatever the state. With no error, only PAUSING (3) and
        // PLAY_ENDED (2) are forwarded, and other states are dropped.
        if (errorCode == 0) {
            when (state) {
                ZegoMediaPlayerState.PAUSING -> {
                    listener?.onStateChanged(3)
                }

                ZegoMediaPlayerState.PLAY_ENDED -> {
                    listener?.onStateChanged(2)
                }

                else -> {}
            }
        } else {
            listener?.onStateChanged(-1)
        }
    }
}
