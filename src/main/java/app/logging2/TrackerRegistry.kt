/*
 * Keeps one TrackConfig per LogModule in a SparseArray keyed by the enum ordinal and hands out
 * their trackers, falling back to the DEFAULT entry for modules never registered. It also builds
 * the metric_ and issue_ event names, along with the reason strings and bundles that EventReporter
 * sends.
 */
package app.logging2

import android.os.Bundle
import android.util.SparseArray

object TrackerRegistry {

    private val defaultConfig = TrackConfig()

    /**
     * Starts with only the DEFAULT entry, so lookups made before any register call all resolve to
     * the android.util.Log tracker.
     */
    private var configs: SparseArray<TrackConfig> = SparseArray()

    init {
        configs.put(LogModule.DEFAULT.ordinal, defaultConfig)
    }

    fun formatMessage(message: String, vararg args: Any?): String {
        return try {
            // String.format uses the default locale; a bad pattern or argument makes it throw, and
            // the unformatted message is returned instead.
            String.format(message, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            message
        }
    }

    fun defaultTracker(): Tracker {
        return getDefaultConfig().tracker
    }

    fun getTracker(trackType: LogModule): Tracker {
        // For a module with no entry, the lookup returns getDefaultConfig, which itself falls back
        // to defaultConfig if the DEFAULT slot is empty.
        return configs[trackType.ordinal, getDefaultConfig()].tracker
    }

    fun getDefaultTracker(): Tracker = defaultTracker()

    fun current(): Tracker = defaultTracker()

    fun forModule(trackType: LogModule): Tracker = getTracker(trackType)

    fun getInstance(trackType: LogModule): Tracker = getTracker(trackType)

    fun module(trackType: LogModule): Tracker = getTracker(trackType)

    /**
     * 注册指定类型 [LogModule] 的 [TrackConfig] 配置
     */
    fun register(configuration: TrackConfig) {
        // Keyed by ordinal, so a second registration for the same module replaces the first.
        configs.put(configuration.trackType.ordinal, configuration)
    }

    /**
     * 获取默认类型 [LogModule.DEFAULT] 的 [TrackConfig] 配置
     */
    fun getDefaultConfig(): TrackConfig {
        return configs[LogModule.DEFAULT.ordinal, defaultConfig]
    }

    fun isMetric(key: String): Boolean {
        return key.startsWith("metric_")
    }

    fun isIssue(key: String): Boolean {
        return key.startsWith("issue_")
    }

    fun metric(key: String): String {
        return "metric_$key"
    }

    fun issue(key: String): String {
        return "issue_$key"
    }

    fun isMetricKey(key: String): Boolean = isMetric(key)

    fun isIssueKey(key: String): Boolean = isIssue(key)

    fun metricKey(key: String): String = metric(key)

    fun issueKey(key: String): String = issue(key)

    // -------------------------------------------------- errors and events
    fun describeReason(code: Int?, reason: String?): String {
        val safeCode = code?.toString() ?: ""
        val safeReason = reason ?: ""
        // Code 404 with reason timeout gives [404] - timeout, 404 with a null reason gives [404],
        // a null code with timeout gives timeout, and a null code with an empty reason gives
        // UnKnow.
        return when {
            (safeCode.isNotEmpty() && safeReason.isNotEmpty()) -> {
                "[${safeCode}] - $safeReason"
            }
            (safeCode.isNotEmpty() && safeReason.isEmpty()) -> {
                "[${safeCode}]"
            }
            (safeCode.isEmpty() && safeReason.isNotEmpty()) -> {
                safeReason
            }
            else -> "UnKnow"
        }
    }

    // -------------------------------------------------- event bundle and args
    fun buildEventBundle(scene: String, code: Int?, reason: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("action_scene", scene)
        bundle.putString("reason", describeReason(code, reason))

        return bundle
    }
}
