package app.dalletra

import kotlin.math.floor

class IntegratedEvaluator(evaluators: List<Metric>) : Metric(null) {
    override val name: String get() = "integrated"

    var evaluators: List<Metric> = evaluators

    override fun reevaluate() {
        val params = mutableListOf<String>()
        var score = 0F
        evaluators.forEach {
            it.reevaluate()
            // Each child is re-evaluated before its score is read, and the weighted total is
            // floored, so 7.9 scores 7.
            score += it.getScore2() * it.getWeight()
            params.addAll(it.getParams())
        }
        setScore(floor(score).toInt())
        setParams(params)
    }
}
