/*
 * Inert EventLogger2: it reports disabled and non-debug and ignores configs, yet approves every
 * event passed to shouldLogEvent.
 */
package app.sdk2

import android.os.Bundle
import triggerconfig.TriggerConfig

object NoOpEventLogger : EventLogger2 {
    override val isEnabled: Boolean
        get() = false

    override val isDebugMode: Boolean
        get() = false

    override fun shouldLogEvent(event: String, bundle: Bundle?): Boolean {
        return true
    }

    override fun applyConfig(config: TriggerConfig) {
    }

}
