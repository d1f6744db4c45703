/*
 * Merges several metrics into one. Each reevaluate first reevaluates every child metric, then sums
 * each child's score times its weight and gathers all of their params into this metric.
 */
package app.dalletra

import kotlin.math.floor

class IntegratedEvaluator(metricEvaluators: List<BaseMetric>) : BaseMetric(null) {
    override fun getName(): String = "integrated"

    var evaluators: List<BaseMetric> = metricEvaluators

    override fun reevaluate() {
        val params = mutableListOf<String>()
        var score = 0F
        evaluators.forEach {
            it.reevaluate()
            score += it.getScore() * it.getWeight()
            params.addAll(it.getParams())
        }
        // Floor drops the fraction of the weighted sum. For example, 3.5 + 2.9 = 6.4 is stored as
        // 6.
        setScore(floor(score).toInt())
        setParams(params)
    }
}
