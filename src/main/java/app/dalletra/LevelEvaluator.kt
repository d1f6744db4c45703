/*
 * Contract for something that exposes a current DeviceLevel and can recompute it on demand.
 */
package app.dalletra

interface LevelEvaluator {
    val level: DeviceLevel
    fun reevaluate()
}
