/*
 * Pairs an integer tip type with optional IntimacyCallTip data, both defaulted.
 */
package com.live.honey.bean.im

data class VoiceCallTipMessage(
    var type: Int = 0,
    var call: IntimacyCallTip? = null
)
