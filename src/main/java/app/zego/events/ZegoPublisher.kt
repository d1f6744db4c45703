/*
 * Wraps a ZegoExpressEngine and one ZegoMediaPlayer behind the BasePlayer interface, so callers
 * can publish the local microphone, play remote streams and mix a loaded audio resource into the
 * outgoing stream. The constructor builds the engine and player, and startRecording rebuilds them
 * if release has cleared the engine. startRecording then applies audio settings and logs into the
 * room with the microphone muted, and setMicState later unmutes and publishes, or mutes and stops.
 * release stops publishing, logs out and destroys the engine, so every zegoEngine call does
 * nothing until startRecording runs again.
 */
package app.zego.events

import android.app.Application
import config.AgoraConfig
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.constants.ZegoAudioChannel
import im.zego.zegoexpress.constants.ZegoAudioCodecID
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoAudioConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig
import im.zego.zegoexpress.entity.ZegoUser
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import player.BasePlayer
import app.audio2.RoomConfig

/**
 * volumeListener is passed to createEngine as the engine's event handler, and eventHandler is
 * attached to the media player when both exist.
 */
class ZegoPublisher(
    private val mApplication: Application,
    private val volumeListener: ZegoEventHandler?,
    private val eventHandler : MediaPlayerEventHandler? ,
    roomConfig: RoomConfig?
) : BasePlayer(roomConfig) {
    private var mediaPlayer: ZegoMediaPlayer? = null
    private var zegoEngine: ZegoExpressEngine? = null

    init {
        initEngine("init")
    }

    /**
     * Runs from the constructor and again from startRecording. The null check means the engine is
     * created only once until release clears it. If creation throws, zegoEngine stays null, the error
     * is logged with the caller tag, and the next call tries again.
     */
    private fun initEngine(from : String) {
        try {
            if (zegoEngine == null) {
                val applicationConfig = ZegoEngineProfile()
                // The provider id string must parse as a number; if toLong throws, the catch below
                // logs it and zegoEngine stays null.
                applicationConfig.appID = AgoraConfig.getInstance().getProviderId().toLong()
                applicationConfig.scenario = ZegoScenario.STANDARD_CHATROOM
                applicationConfig.application = mApplication
                TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("ZegoPublish").log(LogLevel.INFO,"from: $from, providerId: ${applicationConfig.appID}")
                zegoEngine = ZegoExpressEngine.createEngine(
                    applicationConfig,
                    volumeListener
                )

                zegoEngine?.let {
                    val soundLevelConfig = ZegoSoundLevelConfig()
                    // Sound levels are sampled every 200 ms with voice activity detection on; the
                    // results go to the engine's event handler.
                    soundLevelConfig.millisecond = 200
                    soundLevelConfig.enableVAD = true
                    it.startSoundLevelMonitor(soundLevelConfig)
                }

                mediaPlayer = zegoEngine?.createMediaPlayer()
                // Aux is enabled so the media player's audio is mixed into the published stream,
                // not only played locally.
                mediaPlayer?.enableAux(true)
                if (eventHandler != null && mediaPlayer != null) {
                    mediaPlayer!!.setEventHandler(eventHandler)
                }
            }
        } catch (e: Exception) {
            TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("ZegoPublish").logError(e,"from: $from")
        }
    }

    override fun muteAllPlayStreams(mute: Boolean) {
        zegoEngine?.muteAllPlayAudioStreams(mute)
    }

    override fun setVolume(volume: Float) {
        //音频音量 0 -> 1
        super.setVolume(volume)
        // The 0 to 1 volume is scaled to the engine's 0 to 100 capture volume and truncated, e.g.
        // 0.5 gives 50 and 0.999 gives 99.
        zegoEngine?.setCaptureVolume((volume*100).toInt())
    }

    override fun onVolumeChange(volume: Int):Int {
        return 0
    }


    override fun getType(): Int {
       return 2
    }

    override fun getPosition(): Long {
        return mediaPlayer?.currentProgress ?: 0L
    }

    override fun seekTo(position: Long) {

    }

    override fun startPublishing() {
        // The stream id is the user id, so each user publishes at most one stream, under their own
        // id.
        zegoEngine?.startPublishingStream(AgoraConfig.getInstance().getUserId())
    }

    override fun stopPublishing() {
        zegoEngine?.stopPublishingStream()
    }

    override fun startPlaying(url : String?) {
        zegoEngine?.startPlayingStream(url)
    }

    override fun stopPlaying(url: String?) {
        zegoEngine?.stopPlayingStream(url)
    }

    override fun setDataSource(dataSource: String?) {
        // Loading is asynchronous: playback starts only when the callback reports error code 0,
        // and other codes are dropped without a log; super.setDataSource runs at once, before
        // loading finishes.
        mediaPlayer?.loadResource(dataSource){ errorCode ->
            if (errorCode == 0) {
                mediaPlayer?.start()
                TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("ZegoPublish").log(LogLevel.DEBUG,"Load resource successfully!");
            }
        }
        super.setDataSource(dataSource)

    }

    override fun startRecording() {
        initEngine("startRecording")
        zegoEngine?.let {  engine ->
            engine.setAudioConfig(
                ZegoAudioConfig().apply {
                    channel = ZegoAudioChannel.MONO
                    codecID = ZegoAudioCodecID.LOW3
                },ZegoPublishChannel.AUX
            )

            val audioRouting:Int = AgoraConfig.getInstance().getAudioRouting()
            // A media mode above 0 with routing other than 3 selects GENERAL; anything else, e.g.
            // mode 0, or mode 1 with routing 3, selects COMMUNICATION2.
            if(AgoraConfig.getInstance().getMediaMode() > 0 && audioRouting != 3){
                engine.setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL)
            }else{
                engine.setAudioDeviceMode(ZegoAudioDeviceMode.COMMUNICATION2)
            }

                //区分每一个用户，需要用userId
            val user = ZegoUser(AgoraConfig.getInstance().getUserId())

            val config = ZegoRoomConfig()

            config.isUserStatusNotify = true
            config.token = AgoraConfig.getInstance().getToken()
            engine.loginRoom(AgoraConfig.getInstance().getRoomId(),user,config)

            // The room is joined with the microphone muted, so nothing is captured until
            // setMicState(1) or mute(false).
            engine.muteMicrophone(true)
        }

    }

    override fun setSpeed(speed: Float) {
        super.setSpeed(speed)
        // The speed value is scaled into the media player's publish volume, e.g. 0.75 gives 75.
        mediaPlayer?.setPublishVolume((speed * 100).toInt())
    }

    override fun mute(mute: Boolean) {
        volumeListener?.setMuted(mute)
        // Going through setVolume sets both the base class volume and the capture volume, to 0
        // when muted or to 100 otherwise.
        setVolume(if (mute) 0f else 1f)

        zegoEngine?.muteMicrophone(mute)
    }

     override fun play() {
        mediaPlayer?.resume()
    }

    override fun pause() {
       mediaPlayer?.pause()
     }

    override fun setMicState(state: Int):Int {

        // any state other than 1 mutes the microphone
        val micState: Boolean = (1 != state);
        zegoEngine?.muteMicrophone(micState)

        //mic close stop publishing

        if(micState) stopPublishing() else startPublishing()

        // Returns 1 whatever the state, even when there is no engine.
        return 1
    }

    override fun setStreamType(speakState: Int) {
        // A negative value leaves the device mode unchanged; any other value re-applies the same
        // media mode and routing choice as startRecording and is not used otherwise.
        if(speakState < 0) return
        val audioRouting:Int = AgoraConfig.getInstance().getAudioRouting()

        if(AgoraConfig.getInstance().getMediaMode() > 0 && audioRouting != 3){
            zegoEngine?.setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL)
        }else{
            zegoEngine?.setAudioDeviceMode(ZegoAudioDeviceMode.COMMUNICATION2)
        }
    }



    override fun renewToken(token: String?) {
        // A null token is ignored; a non-null one is passed to the engine as the new token for the
        // current room.
        token?.let {
            zegoEngine?.renewToken(AgoraConfig.getInstance().getRoomId(), it)
        }
    }

    override fun prepare(isSpeakOut: Boolean):Int {
        zegoEngine?.setAudioRouteToSpeaker(isSpeakOut)
        return 1
    }

    override fun release2() {

        mediaPlayer?.resume();
    }

    override fun release() {
        try {
            // Publishing stops and the room is left before the engine is destroyed; clearing the
            // field lets initEngine build a new engine, and exceptions are printed, not rethrown.
            zegoEngine?.stopPublishingStream()

            zegoEngine?.logoutRoom(AgoraConfig.getInstance().getRoomId())

            ZegoExpressEngine.destroyEngine(null)
            zegoEngine = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
