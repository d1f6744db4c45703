package app.call

import callstate.CallModel
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class IncomingCallStateHandler(private var text: String?) : CallModel {

    init {
        if (text == null) text = AndroidUtils.getString2(R.string.called_call_state_calling)
    }

    override fun onEnter(callStateContext: VoiceCall) {
        // Throws if peer is null. A null text is replaced by the default calling string in init.
        callStateContext.peer!!.typeText?.setText(text)
    }

    override fun onExit() = Unit
}
