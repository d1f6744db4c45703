package app.dalletra

import live.mobile.android.perf.level.MetricConfiguration

/**
 * Scores the device by total RAM against the configured benchmarks.
 */
class RamLevelStrategy(config: MetricConfiguration) : BaseMetric(config) {

    override fun reevaluate() {
        val ramMB = DalleTraEnv.deviceInfo.getTotalMemoryMb()
        // The first benchmark in list order whose value is at most the RAM wins, so a missing or
        // non-numeric value becomes Int.MAX_VALUE and never matches; for example, 6000 MB against
        // values 8192 then 4096 takes the second score, and no match gives 10.
        val score = getConfig()?.benchmarks
            ?.filter { ramMB >= (it.value?.toIntOrNull() ?: Int.MAX_VALUE) }
            ?.map { it.score }
            ?.firstOrNull() ?: 10
        setScore(score = score)
        setParams(params = listOf("ram=$ramMB"))
    }
}
