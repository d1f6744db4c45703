package com.live.honey.live.bean

/**
 * A drama the room played before, with the episode it stopped at.
 */
class RoomDramaHistoryData {
    var dramaId: String? = null
    var dramaName: String? = null
    var poster: String? = null
    var currentEpisode: Int = 0
    var episodes: Int = 0
}
