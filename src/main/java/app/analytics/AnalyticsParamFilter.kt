/*
 * Removes deprecated analytics events and deprecated parameters of specific events, according to a
 * JSON config read from settings. enable() turns filtering on and loads the config into two
 * collections: whole-event names to drop, and per-event lists of parameter keys to strip. The two
 * public filters change their arguments in place and do nothing until enable() has run. Every
 * entry point is guarded by CrashShieldHandler, which stops all work on this object once it has
 * recorded a crash.
 */
package app.analytics

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import events.AnalyticsEvent
import org.json.JSONObject
import sdk.FeatureFlags
import settings.AppEnvironment
import settings.SettingsProvider

/**
 * 过滤上报自定义事件的废弃参数和事件
 */
object AnalyticsParamFilter {
    /**
     * This flag is set before the config loads, so filtering runs against whatever the lists hold
     * even if loading stops early.
     */
    private var enabled: Boolean = false
    /**
     * The per-event parameter lists are cleared and rebuilt whenever a non-empty config is parsed.
     */
    private val deprecatedEvents: MutableList<DeprecatedEvent> = mutableListOf()
    /**
     * Events named here are removed entirely by removeDeprecatedEvents.
     */
    private val deprecatedEventNames: MutableSet<String> = HashSet()

    @JvmStatic
    fun enable() {
        // Once CrashShieldHandler marks this object as crashing, every entry point returns without doing
        // anything.
        if (CrashShieldHandler.isObjectCrashing(AnalyticsParamFilter::class.java)) {
            return
        }
        // A throwable raised here is reported to CrashShieldHandler rather than thrown to the
        // caller.
        try {
            enabled = true
            loadConfig()
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnalyticsParamFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashShieldHandler.isObjectCrashing(AnalyticsParamFilter::class.java)) {
            return
        }
        try {
            if (enabled) {
                // Iterating over copies lets keys be removed from parameters mid-loop. It also
                // keeps the walk unaffected by a reload that replaces deprecatedEvents. For
                // example, with {a, b, c} and a config entry "purchase" whose deprecated_param is
                // ["b"], an event named "purchase" is left with {a, c}.
                val keys: MutableList<String> = ArrayList(parameters.keys)
                val events: List<DeprecatedEvent> = ArrayList(deprecatedEvents)
                for (evt in events) {
                    if (evt.eventName == eventName) {
                        for (key in keys) {
                            if (evt.deprecatedParams.contains(key)) {
                                parameters.remove(key)
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnalyticsParamFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<AnalyticsEvent>) {
        if (CrashShieldHandler.isObjectCrashing(AnalyticsParamFilter::class.java)) {
            return
        }
        try {
            if (enabled) {
                // Removal goes through the iterator, so the list can shrink during the walk.
                val i = events.iterator()
                while (i.hasNext()) {
                    val event = i.next()
                    if (deprecatedEventNames.contains(event.name)) {
                        i.remove()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnalyticsParamFilter::class.java)
        }
    }

    /**
     * Synchronization keeps two loads from interleaving their clear and add steps.
     */
    @Synchronized
    private fun loadConfig() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            // Exceptions from parsing are swallowed here, and entries read before the failure are
            // kept. Only Errors reach CrashShieldHandler.
            try {
                // Missing settings, or a missing or empty config string below, leave both
                // collections as they were.
                val settings = SettingsProvider.loadSettings(FeatureFlags.configKey(), false) ?: return
                val configString = settings.configJson()
                if (configString != null && configString.isNotEmpty()) {
                    val o = JSONObject(configString)
                    // The clear happens only after the JSON text has parsed into an object, so a
                    // malformed top level keeps the previous entries.
                    deprecatedEvents.clear()
                    val keys = o.keys()

                    while (keys.hasNext()) {
                        val eventName = keys.next()
                        // A value that is not a JSON object makes getJSONObject throw, which ends
                        // the loop at that key.
                        val obj: JSONObject? = o.getJSONObject(eventName)
                        if (obj == null) {
                            continue
                        }
                        // A whole-event entry goes only into the name set, and any
                        // deprecated_param on it is ignored.
                        if (obj.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(eventName)
                            continue
                        }
                        // Without a deprecated_param array, the event is recorded with an empty
                        // list and no parameters are stripped for it.
                        val array = obj.optJSONArray("deprecated_param")
                        val event = DeprecatedEvent(eventName, ArrayList())
                        if (array != null) {
                            event.deprecatedParams = AppEnvironment.toStringList(array)
                        }
                        deprecatedEvents.add(event)
                    }
                }
            } catch (ignored: Exception) {
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    /**
     * Holds one event name and the parameter keys to strip from it. loadConfig may replace the
     * list after construction.
     */
    internal class DeprecatedEvent(var eventName: String, deprecateParams: List<String>) {
        var deprecatedParams: List<String>

        init {
            this.deprecatedParams = deprecateParams
        }
    }
}
