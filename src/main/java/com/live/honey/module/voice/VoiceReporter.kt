package com.live.honey.module.voice

import tracker.BaseTracker

/** Events of starting voice calls. */
object VoiceReporter : BaseTracker() {

    /** A call started: the price type of the call (0 free, 1 paid) and where it was started from. */
    fun reportStartCall(priceType: Int?, callScene: Int) {
        send("click_call_start") {
            it["action_type"] = (priceType ?: 0).toString()
            it["action_scene"] = callScene.toString()
        }
    }
}
