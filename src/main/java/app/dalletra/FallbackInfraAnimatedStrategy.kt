/*
 * Holds the on/off flag and session duration for the infra-animated fallback strategy, disabled by
 * default.
 */
package app.dalletra

class FallbackInfraAnimatedStrategy(
    private val enabled: Boolean = false,
) : Strategy() {
    var fallbackSessionDuration: Int = 0

    fun isEnabled(): Boolean = enabled

    override fun describe(): String = "Strategy.FallbackInfraAnimated: enabled=$enabled"
}
