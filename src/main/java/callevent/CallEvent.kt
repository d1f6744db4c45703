package callevent

import com.live.honey.bean.im.VoiceCallMessage
import event.BaseEvent

/**
 * A voice-call IM message as it arrived: the parsed [message] and its raw [json].
 */
class CallEvent(val message: VoiceCallMessage?, val json: String?) : BaseEvent() {

    /** Same as [message]. */
    val data: VoiceCallMessage?
        get() = message
}
