package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a VoiceCallData.
 */
class VoiceCallPopupData {
    var popup: VoiceCallData? = null
}
