/*
 * Carries an image sampling factor, default 1, shown by describe.
 */
package app.dalletra

class ImageSampleStrategy(val sample: Float = 1f) : Strategy() {
    override fun describe(): String = "Strategy.ImageSample: sample=$sample"
}
