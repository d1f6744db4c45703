/*
 * Scores screen density: reevaluate reads the current bucket and takes the first benchmark whose
 * target equals it, or 10 when none does. It records "density=<bucket>" as params.
 */
package app.dalletra

import live.mobile.android.perf.level.MetricConfiguration

/**
 * 屏幕密度指标：按当前密度 bucket 在配置的 benchmarks 中查找分数，未命中时为 10。
 */
internal class DensityMetric(config: MetricConfiguration) :
    BaseMetric(config) {

    override fun reevaluate() {
        val bucket = DalleTraEnv.deviceInfo.getDensityBucket()
        val score = getConfig()?.benchmarks
            ?.filter { it.target == bucket }
            ?.map { it.score }
            ?.firstOrNull() ?: 10
        setScore(score)
        // 记录原始参数
        setParams(listOf("density=$bucket"))
    }

}
