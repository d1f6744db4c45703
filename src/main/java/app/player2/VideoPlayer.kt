/*
 * Connects the player view to ExoPlayerManager: createPlayerManager builds the manager and keeps
 * it in playerManager, and the track, playlist and data-source methods reach it through that
 * field. Each helper casts with as?, so it does nothing when playerManager is null or of another
 * type. setDataSource packs its arguments into a VideoConfig inside a Message, the form that
 * ExoPlayerManager.initVideoPlayer reads.
 */
package app.player2

import android.os.Message
import androidx.media3.common.Player
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import drama.VideoTrackInfoListener
import java.io.File
import video.QualityTrackInfo
import video.SubtitleTrackInfo
import video.VideoConfig
import video.VideoInfoData
import video.player.ExoMediaPlayer
import player.base.BaseVideoPlayer

class VideoPlayer : BaseVideoPlayer() {

    init {
        initPlayer()
    }

    override fun createPlayerManager(): IPlayerManager {
        val manager = ExoPlayerManager()
        // The manager is stored as well as returned so that the helpers below can reach it.
        playerManager = manager
        return manager
    }

    fun setSourceStateListener(trackInfo: QualityTrackInfo?, onStateChange: (ExoMediaPlayer.TrackState) -> Unit) {
        (playerManager as? ExoPlayerManager)?.setSourceStateListener(trackInfo, onStateChange)
    }

    fun setTrackStateListener(trackInfo: SubtitleTrackInfo?, onStateChange: (ExoMediaPlayer.PlayerState) -> Unit) {
        (playerManager as? ExoPlayerManager)?.setTrackStateListener(trackInfo, onStateChange)
    }

    fun prepareMedia() { (playerManager as? ExoPlayerManager)?.prepareMedia() }


    /**
     * Only the listener is told of the pause; the manager's pause is not called here.
     */
    fun pauseVideo() {
        val state = listener()
        state?.onVideoPause()
    }

    fun setDataSource(
        videoInfos: List<VideoInfoData>?,
        autoPlay: Boolean,
        startPosition: Int,
        playerListener: Player.Listener?,
        videoData: VideoTrackInfoListener?,
        previewHeaders: Map<String, String>?,
        isLooping: Boolean,
        speed: Float,
        isCache: Boolean,
        cacheDir: File?,
        overrideExtension: String?
    ) {
        val msg = Message()
        // The message's obj is the VideoConfig that the manager casts back without a type check.
        msg.what = 0
        msg.obj = VideoConfig(
            videoInfos, autoPlay, playerListener, startPosition, videoData,
            previewHeaders, isLooping, speed, isCache, cacheDir, overrideExtension
        )
        sendMessage(msg)
    }

    fun resumeMedia() {
        (playerManager as? ExoPlayerManager)?.resumeMedia()
    }

    /**
     * Notifies the listener that playback completed and releases the player.
     */
    fun completeAndRelease() {
        val state = listener()
        state?.onCompletion()
        releaseMediaPlayer()
    }

    companion object {

    }
}
