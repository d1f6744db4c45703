/*
 * Describes one subtitle track; index defaults to -1 and text fields are empty.
 */
package video

data class SubtitleTrackInfo(
    var index: Int? = -1,
    var language: String? = "",
    var label: String? = "",
    var isSelected: Boolean = false,
)
