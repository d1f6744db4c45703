package app.dalletra

/**
 * Callback receiving the evaluator and the strategies built for its level.
 */
fun interface StrategyListener {
    fun onStrategies(evaluator: LevelEvaluator, strategies: List<Strategy>)
}
