/*
 * Adapts a PipelineController onto one backend player chosen by configuration, moving most
 * commands onto the shared ThreadManager worker thread. startEngine posts initEngine, which builds
 * a RoomConfig from AgoraConfig, creates the handlers and the player for provider 1 or 2, reports
 * the init event and starts the player's engine. Commands queued before initEngine has run find no
 * player and do nothing, because each posted task uses a null-safe call. Getters read the player
 * directly on the caller's thread, and backend status callbacks return through
 * completeSurroundMusic to the worker thread.
 */
package media.pipe

import android.app.Application
import android.content.Context
import agora.engine.AgoraAudioPublisher
import agora.engine.AgoraEventHandler
import app.audio2.RoomConfig
import app.debug.callback.RtcEventListener
import app.logging2.ConnectionEvent
import app.logging2.EventReporter
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.player.AudioFrame
import app.zego.events.MediaPlayerEventHandler
import app.zego.events.ZegoEventHandler
import app.zego.events.ZegoPublisher
import config.AgoraConfig
import log.Logger
import player.BasePlayer

class LinkPipeline(private val context: Context?, private val filter: RtcEventListener) :
    PipelineController {

    /**
     * Backend event handlers, created lazily in initEngine and reused by later calls; release
     * detaches their listeners and drops them.
     */
    private var audioEngine: AgoraEventHandler? = null
    private var audioStreamHandler: ZegoEventHandler? = null
    private var resultHandler: MediaPlayerEventHandler? = null
    /**
     * Volatile because initEngine writes it on the worker thread while the getters read it on
     * whatever thread calls them.
     */
    @Volatile
    private var mediaController: BasePlayer? = null

    override fun setSourcePath(path: String?) = ThreadManager.post {
        mediaController?.setSourcePath(path)
    }

    override fun setMusicFile(path: String?) = ThreadManager.post {
        mediaController?.setMusicFile(path)
    }

    override fun play() = ThreadManager.post { mediaController?.play() }
    override fun pause() = ThreadManager.post { mediaController?.pause() }
    override fun release2() = ThreadManager.post { mediaController?.release2() }

    override fun setLyricPath(path: String?) = ThreadManager.post {
        mediaController?.setLyricPath(path)
    }

    /**
     * Read on the caller's thread, not posted; returns 0.5 when no player has been created.
     */
    override fun getVolume(): Float = mediaController?.volume ?: 0.5f

    /**
     * Returns 1 at once, before the posted task runs, so the value does not show whether the
     * player accepted the setting.
     */
    override fun setLoopEnabled(isLoop: Boolean): Int {
        ThreadManager.post {
            mediaController?.setLoopEnabled(isLoop)
        }
        return 1
    }

    /**
     * Inside the posted task, play() only queues another task, so the player's prepare() runs
     * first and the play task runs next: the prepare task enqueues play, calls prepare, then the
     * queued play task runs.
     */
    override fun prepare() = ThreadManager.post { play(); mediaController?.prepare() }
    override fun muteRemoteAudio(mute: Boolean) {
        Logger.d("muteAllRemoteAudioStream: $mute")
        ThreadManager.post { mediaController?.muteRemoteAudio(mute) }
    }

    override fun setVolume(value: Float) = ThreadManager.post { mediaController?.volume = value }
    /**
     * -1 means no player has been created.
     */
    override fun getPlayState(): Int = mediaController?.playState ?: -1
    override fun setDataSource(path: String?) = ThreadManager.post {
        mediaController?.setDataSource(path)
    }

    override fun setStreamType(value: Int) = ThreadManager.post { mediaController?.setStreamType(value) }
    override fun setSpeed(value: Float) = ThreadManager.post { mediaController?.speed = value }
    override fun stop() = ThreadManager.post { mediaController?.stop() }

    /**
     * Returns 0 immediately whatever the posted task does, unlike setCaptureVolume and
     * setLoopEnabled, which return 1.
     */
    override fun onVolumeChange(value: Int): Int {
        ThreadManager.post { mediaController?.onVolumeChange(value) }
        return 0
    }

    override fun setListener(value: AudioFrame?) = ThreadManager.post {
        mediaController?.setListener(value)
    }

    override fun seekTo(value: Long) = ThreadManager.post { mediaController?.seekTo(value) }
    override fun setCaptureVolume(value: Int): Int {
        ThreadManager.post { mediaController?.setCaptureVolume(value) }
        return 1
    }

    /**
     * Posted so it runs after every command already queued; detaching each handler's listener
     * stops backend events from reaching completeSurroundMusic, and nulling the handlers makes a
     * later initEngine build fresh ones.
     */
    override fun release() {
        Logger.d("release")
        ThreadManager.post {
            if (mediaController != null) mediaController!!.release()
            if (audioEngine != null) audioEngine!!.setListener(null)
            audioEngine = null
            if (audioStreamHandler != null) audioStreamHandler!!.setListener(null)
            audioStreamHandler = null
            if (resultHandler != null) resultHandler!!.setListener(null)
            resultHandler = null
        }
    }

    override fun pauseStream() = ThreadManager.post { mediaController?.pauseStream() }

    /**
     * Posting keeps engine setup on the same thread as every other player command.
     */
    override fun startEngine() = ThreadManager.post { initEngine() }

    override fun getSpeed(): Float = mediaController?.speed ?: 0.5f

    override fun muteLocalAudio(mute: Boolean) {
        Logger.d("muteLocalAudioStream: $mute")
        ThreadManager.post { mediaController?.muteLocalAudio(mute) }
    }

    /**
     * Rebuilds the room settings from AgoraConfig on every call and creates a player only when
     * none exists, then reports a successful init_publish event and starts the player's engine. A
     * second call with a player already in place skips creation but reports and starts again.
     */
    fun initEngine() {
        val roomConfig = RoomConfig().apply {
            url = AgoraConfig.getInstance().url
            token = AgoraConfig.getInstance().token
            type = AgoraConfig.getInstance().type
            status = AgoraConfig.getInstance().status
            title = AgoraConfig.getInstance().title
            extra = AgoraConfig.getInstance().extra
            setCover(AgoraConfig.getInstance().cover)
            setName(AgoraConfig.getInstance().name)
        }
        if (mediaController == null) {
            // The configured provider selects the audio backend.
            when (AgoraConfig.getInstance().provider) {
                // Provider 1 uses one handler whose status callback feeds completeSurroundMusic,
                // passed with the pipeline's context and the room config into AgoraAudioPublisher.
                1 -> {
                    if (audioEngine == null) audioEngine = AgoraEventHandler(filter)
                    audioEngine?.setListener { status: Int -> completeSurroundMusic(status) }
                    mediaController = AgoraAudioPublisher(context, audioEngine, roomConfig)
                }
                // Provider 2 needs both a stream handler and a media-player handler, each routing
                // status to completeSurroundMusic, and takes the Application from AgoraConfig
                // instead of the pipeline's context.
                2 -> {
                    if (audioStreamHandler == null) audioStreamHandler = ZegoEventHandler(filter)
                    if (resultHandler == null) resultHandler = MediaPlayerEventHandler()
                    audioStreamHandler?.setListener { status: Int -> completeSurroundMusic(status) }
                    resultHandler?.setListener { status: Int -> completeSurroundMusic(status) }
                    val application: Application = AgoraConfig.getInstance().application
                    mediaController = ZegoPublisher(
                        application,
                        audioStreamHandler,
                        resultHandler,
                        roomConfig
                    )
                }
                else -> {
                    // Any other provider value only logs a warning and leaves the player null, so
                    // the return below skips the event report and the engine start.
                    TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("CydeVexPipeline")
                        .log(LogLevel.WARN, "provider is not exist")
                }
            }
        }
        // The local copy gives the remaining steps one non-null player even though the field is
        // volatile.
        val m = mediaController ?: return
        // The reported value is derived from the configured provider and status numbers.
        val value = EventReporter.describeProvider(
            AgoraConfig.getInstance().provider,
            AgoraConfig.getInstance().status
        )
        EventReporter.reportVoiceRoomEvent(ConnectionEvent.SUCCESS, value, "init_publish", false)
        m.startEngine()
    }

    /**
     * Shared status callback for every handler listener; it logs, then hands the status to the
     * player on the worker thread, so the notification is ordered with other queued commands.
     */
    fun completeSurroundMusic(status: Int) {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("CydeVexPipeline")
            .log(LogLevel.DEBUG, "completedSurroundMusic, status = $status")
        ThreadManager.post { mediaController?.notifyStatus(status) }
    }

    /**
     * Read on the caller's thread; 0 when no player has been created.
     */
    override fun getPosition(): Long = mediaController?.position ?: 0L

    companion object {
    }
}
