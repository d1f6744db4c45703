package app.call

import callstate.CallModel
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class IncomingCallStateHandler(private var text: String?) : CallModel {

    init {
        AndroidUtils.getString2(R.string.called_call_state_calling)
    }

    override fun onEnter(callStateContext: VoiceCall) {
        // Throws if peer is null. A null text leaves the label empty.
        callStateContext.peer!!.typeText?.setText(text)
    }

    override fun onExit() = Unit
}
