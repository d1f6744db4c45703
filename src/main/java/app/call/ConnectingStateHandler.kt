/*
 * Shows the "connecting" status with the same trailing-dot animation every 500 ms, and shows the
 * mute and speaker controls for every call. For incoming calls the handler also reports a
 * failed-connection stat once the loop has run long enough without the state being left. onExit
 * clears queued messages and drops the handler, which stops both the animation and the report.
 */
package app.call

import android.os.Message
import android.view.View
import android.widget.TextView
import callstate.CallModel
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import web.bridge.WeakHandler

class ConnectingStateHandler : CallModel {

    private var handler: ConnectingDotsHandler? = null

    override fun onEnter(callStateContext: VoiceCall) {
        if (handler == null) {
            handler = ConnectingDotsHandler(
                callStateContext.peer?.typeText,
                callStateContext.incoming
            )
            callStateContext.peer?.typeText?.setText(R.string.caller_call_state_connecting)
        }
        handler?.sendEmptyMessageDelayed(0, 500L)

        callStateContext.peer?.apply {
            muteGroup?.visibility = View.VISIBLE
            speakerGroup?.visibility = View.VISIBLE
        }
    }

    override fun onExit() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private class ConnectingDotsHandler(
        view: TextView?,
        private val isIncomingCall: Boolean
    ) : WeakHandler<TextView?>(view) {
        private var dotCount = 0
        private var tickCount = 0
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (dotCount > 3) {
                        dotCount = 0
                        getTarget()?.setText(AndroidUtils.getString2(R.string.caller_call_state_connecting))
                    } else {
                        getTarget()?.append(".")
                    }
                    // tickCount equals 10 on the eleventh tick, about 5.5 s after onEnter because
                    // the first message arrives at 500 ms. It only counts upward, so the stat is
                    // sent at most once per handler.
                    if (isIncomingCall && tickCount == 10) {
                        VoiceCallStatReporter.send("status_call_connected_fail")
                    }
                    dotCount++
                    tickCount++
                    sendEmptyMessageDelayed(0, 500L)
                }

                else -> {}
            }
        }
    }

}
