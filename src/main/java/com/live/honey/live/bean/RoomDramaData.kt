package com.live.honey.live.bean

import com.live.honey.bean.drama.DramaInfoData
import com.live.honey.bean.drama.DramaSubtitleLanguageData

/**
 * The drama a room plays: the drama, the episode, its url and its subtitles, and how far and how
 * fast the room plays it (offsetTime in seconds).
 */
class RoomDramaData {
    var info: DramaInfoData? = null
    var currentEpisode: Int = 0
    var url: String? = null
    var signCookie: Map<String, String>? = null
    var subtitleHost: String? = null
    var subtitleList: List<DramaSubtitleLanguageData>? = null
    var subtitle: String? = null
    var playStatus: Int? = null
    var speed: Float = 1f
    var offsetTime: Int = 0
}
