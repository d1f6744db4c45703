package drama

import video.QualityTrackInfo
import video.SubtitleTrackInfo

/**
 * 获取清晰度和字幕信息
 */
interface VideoTrackInfoListener {
    /**
     * 获取到清晰度和字幕信息
     *
     * @param qualityTracks  清晰度信息
     * @param subtitleTracks 字幕信息
     */
    fun onVideoTrackInfo(
        qualityTracks: MutableList<QualityTrackInfo>?,
        subtitleTracks: MutableList<SubtitleTrackInfo>?
    )
}
