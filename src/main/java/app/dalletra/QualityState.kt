package app.dalletra

/**
 * The quality values that [QualityManager] publishes: the level, the animation switches and the
 * values of the applied strategies.
 */
data class QualityState(
    val level: DeviceLevel = DeviceLevel.HIGHER,
    val animatedByLevel: Boolean = true,
    val animatedByRuntime: Boolean = true,
    val animatedByDevice: Boolean = true,
    val definition: String = "HD",
    val compress: Float = 1f,
    val size: Float = 1f,
    val thumb: Float = 1f,
    val sample: Float = 1f,
    val maximize: Float = 1f,
    val fallbackEnabled: Boolean = false,
    val fallbackSessionDuration: Int = 0,
) {
    fun isFallbackEnabled(): Boolean = fallbackEnabled

    fun fallbackSessionDuration(): Int = fallbackSessionDuration

    /**
     * Copies each strategy's value into the state; strategies not in the list leave their value.
     */
    fun withStrategies(strategies: List<Strategy>): QualityState = strategies.fold(this) { state, strategy ->
        when (strategy) {
            is ImageAnimationStrategy -> state.copy(animatedByLevel = strategy.isEnabled())
            is ImageQualityStrategy -> state.copy(compress = strategy.getQuality())
            is ImageSizeStrategy -> state.copy(size = strategy.quality)
            is ThumbnailQualityStrategy -> state.copy(thumb = strategy.quality)
            is ImageSampleStrategy -> state.copy(sample = strategy.sample)
            is ImageMaxSizeStrategy -> state.copy(maximize = strategy.quality)
            is ResourceDefinitionStrategy -> state.copy(definition = strategy.definition)
            is FallbackInfraAnimatedStrategy -> state.copy(
                fallbackEnabled = strategy.isEnabled(),
                fallbackSessionDuration = strategy.fallbackSessionDuration,
            )
        }
    }

    /**
     * The debug patch, when there is one, overrides the evaluated values.
     */
    fun withPatch(patch: QualityPatchInDebug?): QualityState = if (patch == null) this else copy(
        level = patch.integratedLevel,
        animatedByLevel = patch.animatedByLevel,
        animatedByDevice = patch.animatedByDevice,
        compress = patch.imageCompressQuality,
        size = patch.imageSizeQuality,
        thumb = patch.imageThumbnailQuality,
        sample = patch.imageSampleQuality.toFloat(),
        fallbackEnabled = patch.fallbackInfraAnimatedStrategyAllowed,
    )
}
