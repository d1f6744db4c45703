/*
 * Mutable holder for one selectable quality track; every field has a default.
 */
package video

data class QualityTrackInfo (
    var index: Int = 0,
    var quality: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var bitrate: Int = 0,
    var isSelected: Boolean = false,
)
