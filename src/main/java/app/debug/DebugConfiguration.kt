/*
 * Holds the debug-panel settings as five groups, stores them as a single JSON string in shared
 * preferences, and pushes them into the listeners held by DebugConfigManager. readConfiguration
 * and writeConfiguration only move JSON in and out of storage; nothing changes at runtime until
 * applyConfiguration is called. Applying hands the switch, main-UI and two IM groups to their
 * listeners directly, then applies the level group inside QualityConfig.runSuppressed. The star-IM
 * and live-IM groups share the StarImConfiguration type but feed different listeners.
 */
package app.debug

import app.json.JsonHelper
import app.log.LoganLogger
import app.dalletra.QualityConfig
import com.google.gson.annotations.SerializedName
import com.welvavik.core.util.utilcode.util.SPUtils

/**
 * Persisted as one JSON string in shared preferences. Each group is serialized under its SerializedName
 * name.
 */
class DebugConfiguration {

    /**
     * The private setter stops whole groups from being replaced from outside. Gson fills the
     * fields by reflection when reading, and callers can still change a group's own fields where
     * its type allows it.
     */
    @SerializedName("SwitchConfiguration")
    var switchConfiguration: DebugSwitchConfiguration = DebugSwitchConfiguration()
        private set

    @SerializedName("MainUiConfiguration")
    var mainUiConfiguration: DebugMainUiConfiguration = DebugMainUiConfiguration()
        private set

    @SerializedName("LevelConfiguration")
    var levelConfiguration: DebugQualityConfiguration = DebugQualityConfiguration()
        private set

    /**
     * Applied to DebugConfigManager.switchListener in applyConfiguration.
     */
    @SerializedName("StarImConfiguration")
    var starImConfiguration: StarImConfiguration = StarImConfiguration()
        private set

    /**
     * Same type as the star-IM group, but applied to DebugConfigManager.featureListener, so the
     * two IM channels are toggled independently.
     */
    @SerializedName("LiveImConfiguration")
    var liveImConfiguration: StarImConfiguration = StarImConfiguration()
        private set

    companion object {

        /**
         * The preference file and the key share one name. When nothing is stored, the default
         * empty string goes to fromJson. The return type is nullable, so callers must handle a
         * null configuration.
         */
        fun readConfiguration(): DebugConfiguration? {
            val json = SPUtils.getInstance("SP_NAME_DEBUG_CONFIGURATION")
                .getString("SP_NAME_DEBUG_CONFIGURATION", "")
            LoganLogger.debug("DebugConfiguration", "Configuration.read: $json")
            return JsonHelper.instance.fromJson(json, DebugConfiguration::class.java)
        }

        /**
         * If toJson yields null, nothing is written or logged, and the previously stored JSON
         * stays in place.
         */
        fun writeConfiguration(configuration: DebugConfiguration) {
            JsonHelper.instance.toJson(configuration)?.let { json ->
                SPUtils.getInstance("SP_NAME_DEBUG_CONFIGURATION")
                    .put("SP_NAME_DEBUG_CONFIGURATION", json)
                LoganLogger.debug("DebugConfiguration", "Configuration.write: $json")
            }
        }

        /**
         * from is used only as a label in the log line and in the runSuppressed tag; for example,
         * from = "launch" gives the tag "applyConfiguration:launch".
         */
        fun applyConfiguration(configuration: DebugConfiguration, from: String) {
            LoganLogger.debug("DebugConfiguration", "Configuration.apply: from $from")
            DebugConfigManager.qualityListener.apply {
                setEnabled(configuration.switchConfiguration.debuggable)
                setReportable(configuration.switchConfiguration.report)
                setFastVelocity(configuration.switchConfiguration.fastVelocity)
                setSvgaInfoShow(configuration.switchConfiguration.svgaInfoShow)
                setTrackingEnabled(configuration.switchConfiguration.outRoomDrama)
                setAllowDestroyActivities(configuration.switchConfiguration.allowDestroyActivities)
                setDebugHeld(configuration.switchConfiguration.useFallbackAlbum)
            }
            DebugConfigManager.mainUiListener.apply {
                setEnabled(configuration.mainUiConfiguration.debuggable)
                setUseDebugTab(configuration.mainUiConfiguration.debuggableMainUiTab)
                setDebugTabMode(configuration.mainUiConfiguration.mainUiTabMode)
            }
            DebugConfigManager.switchListener.apply {
                setEnabled(configuration.starImConfiguration.debugIm)
                setSocketInvalid(configuration.starImConfiguration.debugSocket)
                setTokenInvalid(configuration.starImConfiguration.debugToken)
                setPulseLost(configuration.starImConfiguration.debugPulse)
            }
            DebugConfigManager.featureListener.apply {
                setEnabled(configuration.liveImConfiguration.debugIm)
                setSocketInvalid(configuration.liveImConfiguration.debugSocket)
                setTokenInvalid(configuration.liveImConfiguration.debugToken)
                setPulseLost(configuration.liveImConfiguration.debugPulse)
            }
            // Only the level group goes through runSuppressed. The four groups above are set
            // before it, in the order written.
            QualityConfig.runSuppressed("applyConfiguration:$from") {
                applyConfigurationTask(configuration)
            }
        }

        /**
         * Every evaluator setting is pushed first and reset() is called last, so reset runs only
         * after all the new values are in place.
         */
        private fun applyConfigurationTask(config: DebugConfiguration) {
            DebugConfigManager.evaluatorListener.apply {
                setEnabled(config.levelConfiguration.debuggable)
                setDebug(config.levelConfiguration.qualityConfiguration)
                setAllowed(config.levelConfiguration.animation)
                setLogging(config.levelConfiguration.effect)
                setScale(config.levelConfiguration.rate)
                setRetryCount(config.levelConfiguration.sample)
                removeTag(config.levelConfiguration.webViewInterceptor)
                setSource(config.levelConfiguration.webViewInterceptorMode)
                // The same "integrated" key gets the boolean through setFlag and the level value
                // through putTag.
                setFlag(
                    "integrated",
                    config.levelConfiguration.integrated
                )
                putTag(
                    "integrated",
                    config.levelConfiguration.integratedLevel
                )
                setCompressed(config.levelConfiguration.fallback)
                setSilencerEnabled(config.levelConfiguration.fallbackSilencer)
                reset()
            }
        }
    }
}
