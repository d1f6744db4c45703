/*
 * Holds one shared CrashlyticsConfig, and the is* getters read through to it on every access, so
 * they follow the latest assignment. setConfig replaces it and logs it at INFO, while writing
 * config directly skips that log.
 */
package app.config

import app.logging2.LogLevel
import app.logging2.TrackerRegistry

object AnalyticsConfigurator {

    @JvmField
    var config: CrashlyticsConfig = CrashlyticsConfig()

    val isAttachKeys: Boolean
        get() = config.isAttachKeys

    val isAttachUid: Boolean
        get() = config.isAttachUid

    val isException: Boolean
        get() = config.isException

    val isLog: Boolean
        get() = config.isLog

    fun setConfig(value: CrashlyticsConfig) {
        config = value
        logConfig()
    }

    fun logConfig() {
        TrackerRegistry.getDefaultTracker()
            .tag("AnalyticsConfigurator")
            .log(LogLevel.INFO, config.toString())
    }
}
