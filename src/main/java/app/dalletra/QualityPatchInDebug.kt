/*
 * Bundles the integrated device level with animation flags and image quality values as one
 * immutable value.
 */
package app.dalletra

data class QualityPatchInDebug(
    val integratedLevel: DeviceLevel,
    val animatedByLevel: Boolean,
    val animatedByDevice: Boolean,
    val imageCompressQuality: Float,
    val imageSizeQuality: Float,
    val imageThumbnailQuality: Float,
    val imageSampleQuality: Int,
    val fallbackInfraAnimatedStrategyAllowed: Boolean,
)
