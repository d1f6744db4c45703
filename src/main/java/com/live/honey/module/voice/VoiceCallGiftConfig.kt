package com.live.honey.module.voice

import app.gate.SwitchLevelGate

/**
 * Whether gifts received during a voice call are animated on the call screen. Follows the device
 * level gate for gift effects.
 */
object VoiceCallGiftConfig {
    fun isEnabled(): Boolean = SwitchLevelGate.isGiftLevelEnabled()
}
