package video

/**
 * episode is the only read-only field, defaulting to -1; lock may also be null.
 */
data class VideoData (
    var dramaId: String? = null,
    var poster: String? = null,
    val episode: Int= -1,
    var isFavorite: Boolean = false,
    var title: String? = null,
    var videoUrl: String? = null,
    var videoInfoDates: List<VideoInfoData>? = null,
    var lock: Boolean?=false,
    var  signCookie: Map<String, String>? = null
)
