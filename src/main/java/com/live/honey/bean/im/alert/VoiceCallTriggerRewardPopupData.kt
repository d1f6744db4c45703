package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a VoiceCallTriggerRewardData.
 */
class VoiceCallTriggerRewardPopupData {
    var popup: VoiceCallTriggerRewardData? = null
}
