package rtc

import tracker.BaseTracker

/** Events of the RTC audio link (microphone state during a call). */
object RtcStatReporter : BaseTracker() {

    /** [muted] is the microphone state before the user's toggle. */
    fun reportMicState(muted: Boolean) {
        send("rtc_mic_state") { map -> map["muted"] = muted }
    }
}
