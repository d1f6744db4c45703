/*
 * Immutable value carrying only the integrated device level.
 */
package app.dalletra

data class QualityPatchInRelease(
    val integratedLevel: DeviceLevel,
)
