/*
 * Builds analytics bundles for connection, voice-room and native-error reports and sends each one
 * through the tracker registered for LogModule.LINK_CORE at the time of the call. Event names come
 * from TrackerRegistry.metric or issue, so they carry a metric_ or issue_ prefix, and reasons go
 * through TrackerRegistry.describeReason so that a missing code or reason still gives a readable
 * string.
 */
package app.logging2

import android.os.Bundle

object EventReporter {

    // -------------------------------------------------- metric  connection--------------
    fun reportConnection(action: ConnectionEvent, stage: String, retry: Boolean) {
        val tracker = TrackerRegistry.getTracker(LogModule.LINK_CORE)
        val event = TrackerRegistry.metric("live_im_conn")
        val bundle = Bundle().apply {
            putInt("event_type", action.type)
            putString("stage", stage)
            // The flag is stored as the string true or false, not as a boolean extra.
            putString("is_retry", retry.toString())
        }
        tracker.logEvent(event, bundle)
    }

    fun reportConnectionError(code: Int, reason: String?) {
        val bundle = Bundle()
        bundle.putString("reason", TrackerRegistry.describeReason(code, reason))
        TrackerRegistry.getTracker(LogModule.LINK_CORE).logEvent(
            TrackerRegistry.issue("live_im_conn"),
            bundle
        )
    }

    // -------------------------------------------------- metric voice-room--------------
    fun reportVoiceRoomEvent(
        action: ConnectionEvent,
        scene: String,
        stage: String,
        minimize: Boolean
    ) {
        val tracker = TrackerRegistry.getTracker(LogModule.LINK_CORE)
        val event = TrackerRegistry.metric("live_voice_room")
        val bundle = Bundle().apply {
            putInt("event_type", action.type)
            putString("action_scene", scene)
            putString("stage", stage)
            putString("entrance", if (minimize) "minimize" else "normal")
        }
        tracker.logEvent(event, bundle)
    }

    // -------------------------------------------------- issue --------------------------
    fun reportNativeError(scene: String, code: Int?, reason: String?, extra: Bundle?) {
        val bundle = TrackerRegistry.buildEventBundle(scene, code, reason)
        if (extra != null) {
            // putAll runs after the base keys are set, so an extra holding action_scene or reason
            // overwrites them.
            bundle.putAll(extra)
        }
        TrackerRegistry.getTracker(LogModule.LINK_CORE).logEvent(
            "issue_native_error",
            bundle
        )
    }

    // -------------------------------------------------- util --------------------------
    fun describeProvider(vendor: Int, type: Int): String {
        val vendor = when (vendor) {
            1 -> "agora"
            2 -> "zego"
            else -> "UnKnow"
        }

        val type = when (type) {
            901 -> "call"
            902 -> "room"
            else -> "UnKnow"
        }

        // For example, vendor 2 and type 901 give zego.call; any unlisted code becomes UnKnow in
        // its half, so vendor 3 and type 901 give UnKnow.call.
        return "$vendor.$type"
    }
}
