package app.dalletra

import live.mobile.android.perf.level.StrategyConfiguration

/**
 * Turns per-type strategy configurations into Strategy objects for a given DeviceLevel, and also
 * keeps a fixed list of default strategies. For each configuration it picks the action whose level
 * equals the level's name, maps the config type to a strategy class and parses the value, falling
 * back to the class default when the action or value is missing. Unknown types are dropped, so the
 * result follows config order and may be shorter than the input.
 */
object StrategyFactory {
    val instance = this

    /**
     * The defaults are built once; the fallback entry is disabled and carries a 300000 session
     * duration.
     */
    private val strategies: List<Strategy> = listOf(
        FallbackInfraAnimatedStrategy().also { it.fallbackSessionDuration = 300000 },
        ImageAnimationStrategy(),
        ImageQualityStrategy(),
        ImageSizeStrategy(),
        ImageSampleStrategy(),
        ThumbnailQualityStrategy(),
        ResourceDefinitionStrategy(),
        ImageMaxSizeStrategy(),
    )

    fun getStrategies(): List<Strategy> = strategies

    fun buildStrategies(evaluator: LevelEvaluator, strategyConfigs: List<StrategyConfiguration>): List<Strategy> {
        val level = evaluator.level
        return buildStrategiesFor(level, strategyConfigs)
    }

    fun buildStrategiesFor(level: DeviceLevel, strategyConfigs: List<StrategyConfiguration>): List<Strategy> = mutableListOf<Strategy>().apply {
        strategyConfigs.forEach { config ->
            val strategy = config.action.find { it.level == level.name }
            val strategyData = when (config.type) {
                "IMAGE_ANIMATION" -> {
                    // This is true unless the value is exactly disable, so a missing action or any
                    // other text enables animation.
                    val enabled = strategy?.value == "enable" || strategy?.value != "disable"
                    ImageAnimationStrategy(enabled)
                }

                "IMAGE_QUALITY" -> {
                    // A missing or unparsable value gives 1; for example, the text 0.5 parses to
                    // 0.5f.
                    val quality = strategy?.value?.toFloatOrNull() ?: 1f
                    ImageQualityStrategy(quality)
                }

                "IMAGE_SIZE" -> {
                    val size = strategy?.value?.toFloatOrNull() ?: 1f
                    ImageSizeStrategy(size)
                }

                "IMAGE_SAMPLE" -> {
                    val sample = strategy?.value?.toFloatOrNull() ?: 1f
                    ImageSampleStrategy(sample)
                }

                "IMAGE_THUMBNAIL" -> {
                    val thumbnailQuality = strategy?.value?.toFloatOrNull() ?: 1f
                    ThumbnailQualityStrategy(thumbnailQuality)
                }

                "IMAGE_SIZE_MAXIMIZE" -> {
                    val thumbnailQuality = strategy?.value?.toFloatOrNull() ?: 1f
                    ImageMaxSizeStrategy(thumbnailQuality)
                }

                "RESOURCE_DEFINITION" -> {
                    val definition = strategy?.value ?: "HD"
                    ResourceDefinitionStrategy(definition)
                }

                "FALLBACK_STRATEGY_INFRA_ANIMATED" -> {
                    // Unlike animation, only the exact value enable turns this on; the session
                    // duration comes from the config itself, not from the action.
                    val enabled = strategy?.value == "enable"
                    FallbackInfraAnimatedStrategy(enabled).also {
                        it.fallbackSessionDuration = config.fallbackSessionDuration
                    }
                }

                else -> null
            }
            // A null from an unknown type is skipped rather than added.
            strategyData?.let { add(it) }
        }
    }
}
