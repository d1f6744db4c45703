/*
 * Event filter contract: enabled and debug flags, a per-event log decision, and TriggerConfig
 * application.
 */
package app.sdk2

import android.os.Bundle
import triggerconfig.TriggerConfig

interface EventSink {
    val isEnabled: Boolean

    val isDebugMode: Boolean

    fun shouldLogEvent(event: String, bundle: Bundle?): Boolean
    fun applyConfig(config: TriggerConfig)
}
