package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a MatchVoiceCallData.
 */
class MatchVoiceCallPopupData {
    var popup: MatchVoiceCallData? = null
}
