package com.live.honey.module.message

import tracker.BaseTracker

/** Events of the message and call screens. */
object MessageStatReporter : BaseTracker() {

    /** An event with an on/off status (1 or 2). */
    fun sendStatus(event: String, status: Int) {
        send(event) { it["action_type"] = status.toString() }
    }
}
