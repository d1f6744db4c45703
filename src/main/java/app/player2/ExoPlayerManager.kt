/*
 * Adapts an ExoMediaPlayer to the BasePlayerManager contract: initVideoPlayer builds the player
 * from the VideoConfig carried in a Message, and the other overrides forward playback, volume,
 * speed, surface and property calls to it. Every forwarding call goes through a safe call, so
 * before init or after release it does nothing and the getters return fallback values. A
 * placeholder surface is created when absent and stands in whenever showDisplay gets no surface;
 * release frees it along with the player. Network speed comes from successive TrafficStats
 * readings kept in two fields between calls.
 */
package app.player2

import android.content.Context
import android.media.AudioManager
import android.net.TrafficStats
import android.os.Message
import android.view.Surface
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.shuyu.gsyvideoplayer.placeholder.PlaceholderSurface
import com.shuyu.gsyvideoplayer.player.BasePlayerManager
import media.proxy.CacheProxy
import app.request.model.ResultStatus
import tv.danmaku.ijk.media.player.IMediaPlayer
import video.QualityTrackInfo
import video.SubtitleTrackInfo
import video.VideoConfig
import video.player.ExoMediaPlayer

class ExoPlayerManager : BasePlayerManager() {

    private var player: ExoMediaPlayer? = null
    private var appContext: Context? = null

    private var displaySurface: Surface? = null
    private var placeholderSurface: Surface? = null

    /**
     * Baseline for getNetSpeed: the kilobytes received and the wall-clock time at the previous
     * reading; release resets both to 0.
     */
    private var lastRxKb: Long = 0L
    private var lastSpeedTime: Long = 0L

    override fun getMediaPlayer(): IMediaPlayer? = player

    override fun getNetSpeed(): Long {
        // Sampling, and so updating the baseline, happens only while a player exists; otherwise
        // the result is 0.
        return if (player != null) getNetSpeed(appContext) else 0L
    }

    @UnstableApi
    override fun initVideoPlayer(
        context: Context?,
        msg: Message?,
        list: List<ResultStatus?>?,
        cacheProxy: CacheProxy?
    ) {
        // Without an application context the method returns before any player is created.
        if (context == null || context.applicationContext == null) return
        appContext = context.applicationContext

        player = ExoMediaPlayer(appContext!!).apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }

        if (placeholderSurface == null) {
            // Created only when absent, so repeated init calls reuse one placeholder until release
            // frees it.
            placeholderSurface = PlaceholderSurface.newInstance(context, false)
        }

        // msg.obj must hold a VideoConfig; this cast sits outside the try, so a wrong or missing
        // object is not caught here.
        val config = msg?.obj as VideoConfig

        // A failure in any setter is logged and the remaining setters are skipped, yet initSuccess
        // below still runs.
        try {
            player?.setLooping(config.cacheable)
            player?.setPreview(!config.headers.isNullOrEmpty())
            player?.setCache(config.async)
            player?.setCacheDir(config.file)
            player?.setOverrideExtension(config.fileName)
            player?.setPlaylist(config.videoInfos, config.headers, config.autoPlay, config.startPosition, config.async)

            // Speed changes only for a positive weight other than 1: 1.5 gives setSpeed(1.5, 1f),
            // while 0 or -2 leaves the player's default rate.
            if (config.weight != 1f && config.weight > 0f) {
                player?.setSpeed(config.weight, 1f)
            }

            config.playerListener?.let { player?.setTextOutputListener(it) }
            player?.setTrackListener(config.videoData)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        initSuccess(config)
    }

    override fun isPlaying(): Boolean = player?.isPlaying ?: false

    override fun isSurfaceSupportLockCanvas(): Boolean = false

    override fun pause() {
        player?.pause()
    }

    override fun release() {
        // The surface is detached before the player is released; afterwards the placeholder is
        // freed and the speed baselines are zeroed so a later init starts from scratch.
        player?.setSurface(null)
        player?.release()
        player?.setTrackListener(null)
        player = null

        placeholderSurface?.release()
        placeholderSurface = null

        lastRxKb = 0
        lastSpeedTime = 0
    }

    fun setSourceStateListener(trackInfo: QualityTrackInfo?, onStateChange: (ExoMediaPlayer.TrackState) -> Unit) {
        player?.selectVideoTrack(trackInfo, onStateChange)
    }

    fun setTrackStateListener(trackInfo: SubtitleTrackInfo?, onStateChange: (ExoMediaPlayer.PlayerState) -> Unit) {
        player?.selectTextTrack(trackInfo, onStateChange)
    }

    /**
     * These move between playlist items through seekToNextWindow and seekToPrevious.
     */
    fun prepareMedia() { player?.seekToNextWindow() }
    fun resumeMedia() { player?.seekToPrevious() }

    fun addTextOutputListener(textOutputListener: Player.Listener) { player?.addPlayerListener(textOutputListener) }
    fun removeTextOutputListener(textOutputListener: Player.Listener) { player?.removePlayerListener(textOutputListener) }

    override fun releaseSurface() {
        // Only the reference is dropped; the player keeps the surface it was last given until
        // showDisplay or release changes it.
        displaySurface = null
    }

    override fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    override fun setNeedMute(needMute: Boolean) {
        // Muting sets both channels to 0 and unmuting to 1, so any earlier setVolume level is not
        // restored.
        if (needMute) {
            player?.setVolume(0f, 0f)
        } else {
            player?.setVolume(1f, 1f)
        }
    }

    override fun setSpeed(speed: Float, soundTouch: Boolean) {
        try {
            // Pitch is always passed as 1f, and soundTouch is not used.
            player?.setSpeed(speed, 1f)
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun setSpeedPlaying(speed: Float, soundTouch: Boolean) {}

    override fun setVolume(left: Float, right: Float) {
        player?.setVolume(left, right)
    }

    /**
     * Attaches the surface carried by [msg], or the placeholder surface when it carries none.
     */
    override fun showDisplay(msg: Message) {
        if (msg.obj == null) {
            player?.setSurface(placeholderSurface)
        } else {
            displaySurface = msg.obj as Surface
            player?.setSurface(displaySurface)
        }
    }

    override fun start() {
        player?.start()
    }

    override fun stop() {
        player?.stop()
    }

    // ---------------------
    // Speed and Properties
    // ---------------------
    override fun getBufferedPercentage(): Int = player?.getBufferedPercentage() ?: 0
    override fun getCurrentPosition(): Long = player?.getCurrentPosition() ?: 0L
    override fun getDuration(): Long = player?.getDuration() ?: 0L
    override fun getVideoHeight(): Int = player?.getVideoHeight() ?: 0
    /**
     * Defaults to 1 rather than 0, so num/den without a player is 0/1.
     */
    override fun getVideoSarDen(): Int = player?.getVideoSarDen() ?: 1
    override fun getVideoSarNum(): Int = player?.getVideoSarNum() ?: 0
    override fun getVideoWidth(): Int = player?.getVideoWidth() ?: 0

    fun getCurrentItemIndex(): Int = player?.getCurrentItemIndex() ?: 0

    fun getNetSpeed(context: Context?): Long {
        if (context == null) return 0
        // When per-uid counting is unsupported the reading is 0; otherwise the device-wide
        // received total is used, in kilobytes.
        val nowRxKb = if (TrafficStats.getUidRxBytes(context.applicationInfo.uid) == TrafficStats.UNSUPPORTED.toLong()) {
            0L
        } else {
            TrafficStats.getTotalRxBytes() / 1024
        }

        val now = System.currentTimeMillis()
        val diff = now - lastSpeedTime
        // Two calls in the same millisecond return 0 and leave the baseline unchanged.
        if (diff == 0L) return 0

        // Kilobytes per second: 1500 − 1000 KB over 500 ms gives 500 × 1000 / 500 = 1000.
        val speed = (nowRxKb - lastRxKb) * 1000 / diff
        lastSpeedTime = now
        lastRxKb = nowRxKb
        return speed
    }
}
