/*
 * Wraps an image quality factor, default 1, exposed through getQuality.
 */
package app.dalletra

class ImageQualityStrategy(
    private val quality: Float = 1f,
) : Strategy() {
    fun getQuality(): Float = quality

    override fun describe(): String = "Strategy.ImageQuality: quality=$quality"
}
