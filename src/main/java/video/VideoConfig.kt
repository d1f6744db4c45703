/*
 * Configures playback: the video list, autoplay, listener, start position and track listener
 * become properties. The header through fileName parameters are only passed, after an empty
 * string, to RequestOptions2's constructor.
 */
package video

import androidx.media3.common.Player
import app.request.model.RequestOptions2
import drama.VideoTrackInfoListener
import java.io.File

class VideoConfig (

    var videoInfos: List<VideoInfoData>?,
    var autoPlay: Boolean = false,
    var playerListener: Player.Listener?=null,
    var startPosition: Int = 0,
    val videoData: VideoTrackInfoListener? = null,
    header: Map<String, String>? = null,
    cacheable: Boolean = true,
    weight: Float = 1f,
    async: Boolean = false,
    file: File?,
    fileName: String?,
) : RequestOptions2("", header, cacheable, weight, async, file, fileName)
