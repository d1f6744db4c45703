package app.gate

import android.content.Context
import android.content.SharedPreferences
import app.dalletra.DeviceLevel
import appcontext.AppContextHolder
import config.AppConfig
import live.mobile.android.perf.level.EvaluationConfiguration
import live.mobile.android.perf.level.LevelSwitchConfiguration

/**
 * The performance switches: what the remote evaluation configuration says for this device's level,
 * and the user's own choice per switch (kept in SharedPreferences) that overrides it.
 */
object PerfSwitchStore {

    private const val PREFS = "perf_switch_store"

    @Volatile
    private var prefs: SharedPreferences? = null

    @Volatile
    private var configuration: EvaluationConfiguration? = null

    /**
     * Opens the stored user choices; runs in attachBaseContext, once the context holder is set.
     */
    @JvmStatic
    fun init() {
        prefs = AppContextHolder.getContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun applyConfiguration(evaluationConfiguration: EvaluationConfiguration) {
        configuration = evaluationConfiguration
    }

    private fun switchConfig(key: String): LevelSwitchConfiguration? =
        configuration?.levelSwitchConfigs?.firstOrNull { it.name == key }

    /**
     * On unless the configuration turns this switch's effect off at the device's level.
     */
    @JvmStatic
    fun isSwitchOn(key: String): Boolean {
        val config = switchConfig(key) ?: return true
        val level = DeviceLevel.fromName(AppConfig.deviceLevel).name
        return config.unAnimatedLevels.none { it.equals(level, ignoreCase = true) }
    }

    /**
     * True when the switch [key] also covers [scene].
     */
    @JvmStatic
    fun isSubSwitchOn(key: String, scene: String): Boolean =
        switchConfig(key)?.scenes?.contains(scene) ?: false

    /**
     * The user's own choice for the switch, or null while the user has made none.
     */
    @JvmStatic
    fun getSwitchOverride(key: String): Boolean? {
        val store = prefs ?: return null
        return if (store.contains(key)) store.getBoolean(key, true) else null
    }

    @JvmStatic
    fun getSwitch(key: String): Boolean? = getSwitchOverride(key)

    /**
     * What the device's level allows, whatever the user chose.
     */
    @JvmStatic
    fun isSwitchEnabled(key: String): Boolean = isSwitchOn(key)

    @JvmStatic
    fun setSwitchEnabled(key: String, enabled: Boolean) {
        prefs?.edit()?.putBoolean(key, enabled)?.apply()
    }

    /**
     * The largest image size (width to height) that the configuration allows for a scene, or 0 to 0
     * when it sets none.
     */
    @JvmStatic
    fun getRange(key: String): Pair<Int, Int> {
        val maximize = when (key) {
            "maximize_webview" -> configuration?.fallbackThreshold?.fallbackWebViewImageSizeMaximize
            else -> null
        } ?: return 0 to 0
        return maximize.maxWidth to maximize.maxHeight
    }
}
