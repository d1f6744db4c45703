package callstate

import app.call.VoiceCall

/**
 * One state of a voice call. [VoiceCall] hands itself to the state it enters ([handle]) and
 * releases the state it leaves ([release]).
 */
interface CallModel {

    fun onEnter(callStateContext: VoiceCall)

    fun onExit()

    fun handle(callStateContext: VoiceCall) = onEnter(callStateContext)

    fun release() = onExit()

    /** The phases a call screen shows. */
    enum class CallState {
        CALLING,
        INCOMING,
        CONNECTING,
        CONNECTED,
        FINISHED
    }
}
