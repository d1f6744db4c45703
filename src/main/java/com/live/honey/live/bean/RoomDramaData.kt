package com.live.honey.live.bean

import com.live.honey.bean.drama.DramaInfoData

/**
 * The drama a room plays: the drama, the episode and its url.
 */
class RoomDramaData {
    var info: DramaInfoData? = null
    var currentEpisode: Int = 0
    var url: String? = null
    var signCookie: Map<String, String>? = null
}
