package com.live.honey.bean.im

/**
 * IM 通话消息：type says what happened to the call.
 */
class VoiceCallMessage {
    var type: Int = 0
    var call: MessageBody? = null
}
