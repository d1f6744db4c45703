/*
 * Carries a float factor for the max-size strategy, defaulting to 1.
 */
package app.dalletra

class ImageMaxSizeStrategy(val quality: Float = 1f) : Strategy() {

    override fun describe(): String = "Strategy.ImageMaxSizeThresholdStrategy: quality=$quality"
}
