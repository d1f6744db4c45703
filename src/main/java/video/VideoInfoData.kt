/*
 * Pairs one video URL with its optional subtitle list; both default to null.
 */
package video

data class VideoInfoData(
    var videoUrl: String? = null,
    var subTitles: List<SubTitleInfo>? = null
)
