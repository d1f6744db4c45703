/*
 * Decides whether an event is logged from the last applied TriggerConfig: applyConfig rebuilds a
 * table of triggers keyed by event-name hash, and shouldLogEvent looks the event up there and
 * tests its parameters against that trigger's rules.
 */
package app.trigger

import android.os.Bundle
import android.util.SparseArray
import app.sdk2.EventLogger2
import app.sdk2.EventLoggerProvider
import triggerconfig.TriggerConfig
import triggerconfig.TriggerEventConfig
import triggerconfig.TriggerRule

class TriggerFilter : EventLogger2 {

    private var enabled: Boolean = false
    private var debug: Boolean = false

    // Event configs keyed by the hash code of the event name
    private var triggers: SparseArray<TriggerEventConfig> = SparseArray()

    override val isEnabled: Boolean
        get() = enabled

    override val isDebugMode: Boolean
        get() = debug

    override fun shouldLogEvent(event: String, params: Bundle?): Boolean {
        // With no triggers configured nothing is filtered, so every event is logged.
        if (triggers.size() == 0) {
            return true
        }
        val eventHashCode = event.hashCode()

        val config = triggers.get(eventHashCode)
        if (config != null) {
            val rules: List<TriggerRule>? = config.rules()
            return matchesBundle(params, rules)
        }
        // Once any trigger exists, events without a matching entry are dropped.
        return false
    }

    override fun applyConfig(config: TriggerConfig) {
        this.enabled = config.isEnabled()
        this.debug = config.isDebug()

        // Each config replaces the previous set; a later name with the same hash overwrites an
        // earlier one.
        triggers.clear()

        val enabledEvents = config.triggers()
        enabledEvents?.forEach { event ->
            val sign = event.eventName()
            if (sign != null) {
                if (sign.isNotEmpty()) {
                    val hashCode = sign.hashCode()
                    triggers.put(hashCode, event)
                }
            }
        }
    }

    private fun matchesBundle(bundle: Bundle?, rules: List<TriggerRule>?): Boolean {
        // Missing or empty parameters, or a trigger without rules, let the event through.
        if (bundle == null || bundle.isEmpty() || rules == null || rules.isEmpty()) return true

        for (rule in rules) {
            if (bundle.containsKey(rule.key())) {
                val value = bundle.get(rule.key()) ?: ""

                val valueStr = value.toString()

                val matcher = rule.pattern()?.matcher(valueStr)
                // matches() needs the whole value to fit, and the first rule that matches lets the
                // event through, e.g. pattern "a.*" passes "abc".
                if (matcher?.matches() == true) {
                    return true
                }
            }
        }
        return false
    }

    companion object {

        fun register() {
            // 注册用来决定是否上报事件的逻辑
            EventLoggerProvider.register(TriggerFilter())
        }
    }

}
