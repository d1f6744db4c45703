/*
 * Gson-mapped remote bundle holding optional performance, crashlytics and analytics sections; any
 * section missing from the JSON stays null.
 */
package app.config

import com.google.gson.annotations.SerializedName
import triggerconfig.TriggerConfig

class ConfigBundle {

    @SerializedName("performance")
    val performance: PerformanceConfig? = null

    @SerializedName("crashlytics")
    val crashlytics: CrashlyticsConfig? = null

    @SerializedName("analytics")
    private val analytics: TriggerConfig? = null
}
