package com.live.honey.live.component.voiceConnection.multiVoice.view

/**
 * Told by the roulette game before it stops on a player (targetUid).
 */
interface RoulettePlayerListener {
    fun onPreStop(targetUid: String?)
}
