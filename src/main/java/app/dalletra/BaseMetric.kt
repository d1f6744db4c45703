/*
 * Holds per-metric state for level evaluation: subclasses compute a score and store it with
 * setScore, and store the raw inputs with setParams. level turns that score into a DeviceLevel
 * through DeviceLevel.fromScore. A debug switch bypasses the score, so level returns a level
 * chosen by name instead. Name and weight come from the optional configuration and fall back to
 * "Unknown" and 0 when it is null.
 */
package app.dalletra

import java.util.Locale

import live.mobile.android.perf.level.MetricConfiguration

/**
 * 单项指标抽象基类。
 *
 * 子类根据配置计算分数，再由分数得到设备等级。
 */
abstract class BaseMetric(

    private val config: MetricConfiguration?,

    ) : LevelEvaluator {

    /**
     * Read by level only while debug is true, but setLevelByName changes it whatever the debug
     * flag is.
     */
    private var debugLevel: DeviceLevel = DeviceLevel.HIGHER
    private var debug: Boolean = false

    /** 参与计算的参数 */
    private var params: List<String> = emptyList()
    private var score: Int = 10

    /**
     * 返回该指标的设备等级（debug 模式时返回手动设置的等级）。
     *
     * @return DeviceLevel
     */
    override val level: DeviceLevel
        get() {
            if (debug) return debugLevel
            return DeviceLevel.fromScore(getScore())
        }

    fun getConfig(): MetricConfiguration? {
        return config
    }

    /**
     * 优先返回配置中的指标名；缺失时返回 "Unknown"。
     *
     * @return String
     */
    open fun getName(): String {
        return config?.name ?: "Unknown"
    }

    open fun getParams(): List<String> {
        return params
    }

    /**
     * 返回指标分数（默认 10）。
     *
     * @return Int
     */
    open fun getScore(): Int {
        return score
    }

    open fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /**
     * 设置调试等级（按名称）；仅在 debug 模式下生效。
     *
     * @param levelName String（如 `HIGHER`）
     */
    open fun setLevelByName(levelName: String) {
        // Upper-casing with Locale.ROOT makes "higher" resolve like "HIGHER" whatever the device
        // locale is.
        this.debugLevel = DeviceLevel.fromName(levelName.uppercase(Locale.ROOT))
    }

    protected fun setParams(params: List<String>) {
        this.params = params
    }

    protected fun setScore(score: Int) {
        this.score = score
    }

    open fun getWeight(): Float {
        return config?.weight ?: 0f
    }

    override fun toString(): String {
        // 输出人类可读摘要
        return "name=${getName()} [Debug=$debug, Level=$level] " +
                "params=$params, score=${getScore()}, level=${DeviceLevel.fromScore(getScore())}"
    }
}
