/*
 * Drives level evaluation. refreshConfiguration stores the config, pushes level overrides, and
 * rebuilds the metric evaluators inside the shared IntegratedEvaluator. It then sets the fallback
 * threshold, lets applyConfiguration evaluate and send strategies to the StrategyListener, and
 * finally refreshes the device blocklist. The listener has to be registered with setCallback
 * beforehand, or notifications are silently dropped. applyStoredConfiguration replays the last
 * stored config, and getStrategies builds strategies for a given level from it.
 */
package app.dalletra

import live.mobile.android.perf.level.EvaluationConfiguration

internal object PerformanceLevelManager {

    private var evaluationConfig: EvaluationConfiguration? = null
    private var onStrategyListener: StrategyListener? = null
    /**
     * Created once and reused: each refresh replaces only its evaluators list, so callers of
     * getRegistry keep seeing the same instance.
     */
    private var levelEvaluator =
        IntegratedEvaluator(
            metricEvaluators = emptyList()
        )

    /**
     * 应用新配置
     *
     * 更新内部的配置对象，刷新等级、指标与阈值配置，并按新配置评估与通知策略。每次更新配置时，都会重新创建各指标评估器
     *
     * @param evaluationConfig 当前设备的等级评估配置信息
     */
    fun refreshConfiguration(
        evaluationConfig: EvaluationConfiguration,
    ) {
        this.evaluationConfig = evaluationConfig
        // 刷新等级配置
        LevelRegistry.instance.applyOverrides(
            evaluationConfig.levelConfigs
        )
        // Metrics are rebuilt before applyConfiguration so that reevaluate runs over evaluators
        // matching the new config.
        this.levelEvaluator.evaluators = this.createMetrics(evaluationConfig)
        // 刷新保底阈值
        QualityRuntime.instance.setThreshold(
            evaluationConfig.fallbackThreshold
        )
        Logger.info("PerformanceLevel") {
            "refreshConfig: enable=${evaluationConfig.enable}, metrics=${evaluationConfig.metricConfigs?.size ?: 0}" +
                    ", levels=${evaluationConfig.levelConfigs.size}, strategies=" +
                    "${evaluationConfig.strategyConfigs.size}, deviceBlocklist=${evaluationConfig.deviceBlocklist}"
        }
        applyConfiguration(evaluationConfig)
        // 刷新设备黑名单；总开关关闭时传 null
        QualityDevice.instance.refresh(
            blocklist = if (evaluationConfig.enable) evaluationConfig.deviceBlocklist else null,
            reason = "refreshConfiguration",
        )
    }

    /**
     * 返回已经合并新配置后的最新评估器聚合结果。
     *
     * @return IntegratedEvaluator 全量评估器（包含整体及分维度评估器）
     */
    private fun getLevelEvaluator(): IntegratedEvaluator {
        return levelEvaluator
    }

    fun getRegistry(): IntegratedEvaluator? = levelEvaluator

    /**
     * Only the names "density" and "ram" produce metrics; other names are skipped, and null
     * metricConfigs yields an empty list. For example, [density, cpu] gives a single
     * DensityMetric.
     */
    private fun createMetrics(evaluationConfig: EvaluationConfiguration): List<BaseMetric> {
        return mutableListOf<BaseMetric>().apply {
            evaluationConfig.metricConfigs?.forEach { metricConfig ->
                when (metricConfig.name) {
                    "density" ->
                        this.add(
                            DensityMetric(
                                metricConfig,
                            )
                        )

                    "ram" ->
                        this.add(
                            RamLevelStrategy(
                                metricConfig,
                            )
                        )
                }
            }
        }
    }

    /**
     * 注册策略回调：评估后通过它通知评估器与对应的策略
     *
     * @param callback 策略回调
     */
    fun setCallback(callback: StrategyListener) {
        this.onStrategyListener = callback
    }

    fun applyConfiguration(evaluationConfig: EvaluationConfiguration) {
        // With evaluation disabled, a new empty IntegratedEvaluator is sent with the factory's
        // default strategies instead of the shared one. The per-metric evaluators receive no
        // notification.
        if (!evaluationConfig.enable) {
            Logger.info("PerformanceLevel") { "evaluation disabled, apply default strategies" }
            // 未启用评估时，整体评估器为空，直接通知默认策略
            val emptyIntegratedEvaluator = IntegratedEvaluator(
                metricEvaluators = mutableListOf()
            )
            val allStrategies = StrategyFactory.instance.getStrategies()
            this.notifyCallback(emptyIntegratedEvaluator, allStrategies)
            return
        }

        // 获取更新最新配置后的等级评估器，再用最新评估器的等级构建策略
        val integratedEvaluator = this.getLevelEvaluator()
        // Reevaluating first lets the strategies be built from fresh levels.
        integratedEvaluator.reevaluate()
        val strategies = StrategyFactory.instance.buildStrategies(
            integratedEvaluator,
            evaluationConfig.strategyConfigs
        )
        this.notifyCallback(integratedEvaluator, strategies)

        // 分维度也要将最新的等级，按最新的配置，创建最新的策略，进行通知
        val multipleEvaluators = integratedEvaluator.evaluators
        // Each metric evaluator is notified after the integrated one. A listener therefore gets
        // one call for the whole plus one per metric, for example three calls with two metrics.
        multipleEvaluators.forEach { levelEvaluator ->
            val levelStrategies =
                StrategyFactory.instance.buildStrategies(
                    levelEvaluator,
                    evaluationConfig.strategyConfigs
                )
            this.notifyCallback(
                levelEvaluator,
                levelStrategies
            )
        }
    }

    fun applyStoredConfiguration() {
        val storedEvaluationConfig = evaluationConfig ?: return
        applyConfiguration(storedEvaluationConfig)
    }

    private fun notifyCallback(levelEvaluator: LevelEvaluator, strategies: List<Strategy>) {
        onStrategyListener?.onStrategies(levelEvaluator, strategies)
    }

    /**
     * 根据当前配置构建策略列表。
     *
     * 评估开启时按配置构建指定等级的策略，否则返回默认策略。
     *
     * @param strategyLevel 当前设备等级
     * @return List<Strategy> 策略集合
     */
    fun getStrategies(
        strategyLevel: DeviceLevel,
    ): List<Strategy> {
        val runtimeConfig = evaluationConfig
        // Before any refreshConfiguration, or while evaluation is disabled, default strategies are
        // returned whatever strategyLevel is.
        if (runtimeConfig == null || !runtimeConfig.enable) {
            return StrategyFactory.instance.getStrategies()
        }
        return StrategyFactory.instance.buildStrategiesFor(strategyLevel, runtimeConfig.strategyConfigs)
    }

}
