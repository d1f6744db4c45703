/*
 * Carries whether image animation is on, enabled by default.
 */
package app.dalletra

class ImageAnimationStrategy(private val enabled: Boolean = true) : Strategy() {
    fun isEnabled(): Boolean = enabled

    override fun describe(): String = "Strategy.ImageAnimation: enabled=$enabled"
}
