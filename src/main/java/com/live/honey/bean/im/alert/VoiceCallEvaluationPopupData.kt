package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a VoiceCallEvaluationData.
 */
class VoiceCallEvaluationPopupData {
    var popup: VoiceCallEvaluationData? = null
}
