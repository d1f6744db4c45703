package app.dalletra

/**
 * Carries a thumbnail quality factor, default 1, set from IMAGE_THUMBNAIL configs.
 */
class ThumbnailQualityStrategy(val quality: Float = 1f) : Strategy() {

    override fun describe(): String = "Strategy.ThumbnailQuality: quality=$quality"
}
