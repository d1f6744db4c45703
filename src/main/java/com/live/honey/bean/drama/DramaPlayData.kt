package com.live.honey.bean.drama

import com.welvavik.core.api.base.BaseApiBean

/**
 * 播放信息；currentEpisode counts from 1. signCookie holds the cookies the video host asks for.
 */
class DramaPlayData : BaseApiBean() {
    var dramaInfo: DramaInfoData? = null
    var episodes: List<DramaEpisodeData>? = null
    var currentEpisode: Int = 0
    var m3u8Host: String? = null
    var subtitleHost: String? = null
    var subtitleList: List<DramaSubtitleLanguageData>? = null
    var signCookie: Map<String, String>? = null
    var lockAction: String? = null
    var subtitleStyle: SubtitleStyle? = null

    /**
     * bottomHigh and fontSize are in dp / sp; colours are "#AARRGGBB" strings.
     */
    class SubtitleStyle {
        var bottomHigh: Float? = null
        var fontSize: Int? = null
        var fontColor: String? = null
        var bgColor: String? = null
        var bgAlpha: Float? = null
    }
}
