/*
 * Drives the caller-side "calling" display of a voice call. On entering the state it sets the
 * status text and starts a self-rescheduling message loop that adds a trailing dot every 500 ms,
 * and for incoming calls it shows the mute and speaker controls. onExit clears queued messages and
 * drops the handler, so the loop stops and the next onEnter builds a fresh one.
 */
package app.call

import callstate.CallModel
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import android.os.Message
import android.view.View
import android.widget.TextView
import web.bridge.WeakHandler

class CallingStateHandler : CallModel {
    private var handler: CallingDotsHandler? = null

    override fun onEnter(callStateContext: VoiceCall) {
        // The status text is reset only when a new handler is created, so the dots start again
        // from none.
        if (handler == null) {
            handler = CallingDotsHandler(callStateContext.peer?.typeText)
            callStateContext.peer?.typeText?.setText(AndroidUtils.getString2(R.string.caller_call_state_calling))
        }
        handler?.sendEmptyMessageDelayed(0, 500L)
        if (callStateContext.incoming) {
            callStateContext.peer?.apply {
                muteGroup?.visibility = View.VISIBLE
                speakerGroup?.visibility = View.VISIBLE
            }
        }
    }

    override fun onExit() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private class CallingDotsHandler(view: TextView?) :
        WeakHandler<TextView?>(view) {
        private var dotCount = 0
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Cycle trace: while dotCount is 0 to 3, each tick appends a dot, giving four
                    // dots. At 4 the text resets and dotCount becomes 1, so later cycles show
                    // three dots.
                    if (dotCount > 3) {
                        dotCount = 0
                        getTarget()?.setText(AndroidUtils.getString2(R.string.caller_call_state_calling))
                    } else {
                        getTarget()?.append(".")
                    }
                    dotCount++
                    sendEmptyMessageDelayed(0, 500L)
                }

                else -> {}
            }
        }
    }
}
