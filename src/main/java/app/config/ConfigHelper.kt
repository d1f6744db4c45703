/*
 * Gathers remote-config values into a ConfigPayload and routes each entry to the component it
 * controls. buildPayload reads three string keys and two boolean keys from a RemoteConfigClient,
 * and applyPayload dispatches whichever entries are present. The two JSON strings are parsed in
 * the background by parseRemoteConfig, whose ParseTask hands a non-null result to
 * applyRemoteConfig or applyThinkingDataCallback. The two booleans go straight to
 * ProductPanelSettings and MemoryReleaseManager, and the quality-level string is forwarded to the
 * remote-config listener.
 */
package app.config

import app.json.JsonHelper
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.memory.MemoryReleaseManager
import triggerconfig.TriggerConfig
import app.panel.ProductPanelSettings
import app.sdk2.AnalyticsHolder
import app.sdk2.EventLoggerProvider
import app.sdk2.RemoteConfigServiceProvider
import com.welvavik.core.util.utilcode.util.ThreadUtils
import live.mobile.android.appconfig.ConfigPayload
import remoteconfig2.RemoteConfigClient

object ConfigHelper {

    /**
     * The first three arguments are fixed as 1, the current wall-clock time and "firebase". Every
     * key read here must match a key that applyPayload looks up, or that entry is silently
     * ignored.
     */
    fun buildPayload(rc: RemoteConfigClient): ConfigPayload = ConfigPayload(
        1,
        System.currentTimeMillis(),
        "firebase",
        mapOf(
            "config_firebase" to rc.getString("config_firebase"),
            "config_metric_thinkingdata" to rc.getString("config_metric_thinkingdata"),
            "config_performance_level" to rc.getString("config_performance_level")
        ),
        mapOf(
            "enable_release_memory" to rc.getBoolean("enable_release_memory"),
            "product_panel_send_gift_people_record" to rc.getBoolean("product_panel_send_gift_people_record")
        )
    )

    /**
     * An entry is applied only if its key is present in the payload, and a missing key leaves the
     * matching setting as it was. The two JSON entries are applied only after background parsing,
     * so they can take effect after the boolean entries.
     */
    fun applyPayload(payload: ConfigPayload, from: String) {
        payload.strings["config_firebase"]?.let {
            handleFirebaseConfig(it, from)
        }
        payload.strings["config_metric_thinkingdata"]?.let {
            handleThinkingDataConfig(it, from)
        }
        payload.strings["config_performance_level"]?.let {
            applyQualityLevel("config_performance_level", it, from)
        }
        payload.booleans["enable_release_memory"]?.let {
            applyReleaseMemory(it, from)
        }
        payload.booleans["product_panel_send_gift_people_record"]?.let {
            applyProductPanelConfig(it, from)
        }
    }

    /**
     * Crashlytics is applied before performance. A section that is null in the parsed bundle is
     * skipped, so the configurator keeps its previous config.
     */
    fun applyRemoteConfig(from: String, config: ConfigBundle) {
        config.crashlytics?.let { applyCrashlyticsConfig(it, from) }
        config.performance?.let { applyPerformanceConfig(it, from) }
    }

    fun applyCrashlyticsConfig(config: CrashlyticsConfig, from: String) {
        AnalyticsConfigurator.setConfig(config)
    }

    fun applyPerformanceConfig(config: PerformanceConfig, from: String) {
        PerformanceConfigurator.setConfig(config)
    }

    fun applyAnalyticsConfig(config: TriggerConfig, from: String) {
        EventLoggerProvider.getInstance().applyConfig(config)
    }

    /**
     * Takes the source first and the config second, the reverse of applyAnalyticsConfig.
     */
    fun applyThinkingDataCallback(from: String, config: TriggerConfig) {
        applyAnalyticsConfig(config, from)
    }

    fun dispatchRemoteConfig(param: String, key: String, value: String?, from: String) {
        val message = "callback remote config: key=$key, [$param from $from]"
        // The message is logged at DEBUG before the listener is notified. If no listener is
        // registered, the safe call makes the change go nowhere.
        TrackerRegistry.getDefaultTracker()
            .tag("ConfigHelper")
            .log(LogLevel.DEBUG, "$message, configText: ${value ?: "null"}")
        // A null value is still forwarded, so listeners must accept null.
        RemoteConfigServiceProvider.getInstance().getListener()?.onPropertyChanged(key, value)
    }

    fun applyProductPanelConfig(enabled: Boolean, from: String) {
        ProductPanelSettings.setSendGiftPeopleRecord(enabled)
    }

    fun applyReleaseMemory(enabled: Boolean, from: String) {
        MemoryReleaseManager.setReleaseMemoryEnabled(enabled)
    }

    /**
     * A null value stops here, so this path only hands non-null quality levels to the listener,
     * always tagged "qualityLevel".
     */
    fun applyQualityLevel(key: String, value: String?, from: String) {
        value?.let { dispatchRemoteConfig("qualityLevel", key, it, from) }
    }

    /**
     * Returns as soon as the task is scheduled, and onComplete runs later, only for a non-null
     * parse result.
     */
    fun <T : Any> parseRemoteConfig(
        param: String,
        json: String,
        clazz: Class<T>,
        from: String,
        onComplete: (T) -> Unit
    ) {
        // Used as the prefix for the debug log and for each recorded exception, for example "parse
        // remote config: [thinkingdata from X] onFail".
        val message = "parse remote config: [$param from $from]"
        // This catch only sees exceptions thrown while handing the task to ThreadUtils.executeByCpu. Errors during
        // parsing reach ParseTask.onFail instead.
        try {
            ThreadUtils.executeByCpu(ParseTask(json, clazz, message, onComplete), 1)
        } catch (e: Exception) {
            TrackerRegistry.getDefaultTracker()
                .tag("ConfigHelper")
                .log(LogLevel.ERROR, "$message onCatch", e)
            AnalyticsHolder.getInstance().recordException2(RuntimeException("$message onCatch", e))
        }
    }

    // Parses the JSON in the background and passes a non-null result to onComplete.
    private class ParseTask<T : Any>(
        private val json: String,
        private val clazz: Class<T>,
        private val message: String,
        private val onComplete: (T) -> Unit
    ) : ThreadUtils.SimpleTask<T?>() {

        override fun doInBackground(): T? {
            return JsonHelper.getInstance().fromJson(json, clazz)
        }

        override fun onSuccess(result: T?) {
            TrackerRegistry.getDefaultTracker()
                .tag("ConfigHelper")
                .log(LogLevel.DEBUG, "$message, resultConfig: ${result ?: "null"}")
            // A null result is logged as "null" and dropped, so onComplete never sees null.
            result?.let(onComplete)
        }

        /**
         * Records the failure with its cause, and onComplete is not called.
         */
        override fun onFail(t: Throwable) {
            AnalyticsHolder.getInstance().recordException2(RuntimeException("$message onFail", t))
        }

        /**
         * Cancellation is also recorded as an exception, with no cause attached.
         */
        override fun onCancel() {
            AnalyticsHolder.getInstance().recordException2(RuntimeException("$message onCancel"))
        }
    }

    /**
     * A null string is ignored, and a successfully parsed ConfigBundle is passed to
     * applyRemoteConfig.
     */
    fun handleFirebaseConfig(config: String?, from: String) {
        config?.let {
            parseRemoteConfig(
                param = "firebaseConfig",
                json = it,
                clazz = ConfigBundle::class.java,
                from = from
            ) {
                // Here it is the parsed ConfigBundle, which shadows the outer JSON string.
                applyRemoteConfig(from, it)
            }
        }
    }

    /**
     * A null string is ignored, and a parsed TriggerConfig goes to the event logger through
     * applyThinkingDataCallback.
     */
    fun handleThinkingDataConfig(thinkingDataConfig: String?, from: String) {
        thinkingDataConfig?.let {
            parseRemoteConfig(
                param = "thinkingdata",
                json = it,
                clazz = TriggerConfig::class.java,
                from = from
            ) {
                // Here it is the parsed TriggerConfig, not the JSON string.
                applyThinkingDataCallback(from, it)
            }
        }
    }
}
