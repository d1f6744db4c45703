/*
 * Drives one Agora RtcEngine as a BasePlayer for the broadcasting side. The engine is created on
 * construction and retried in startRecording from AgoraConfig. startRecording then sets the audio
 * scenario and profile and joins a live-broadcasting channel. The player controls map onto engine
 * calls for audio mixing, local and remote muting, and volume. Every method reaches the engine
 * through the nullable rtcEngine, so when creation failed the calls do nothing, the Int-returning
 * ones give -1 and getPosition gives 0.
 */
package agora.engine

import account.AccountManager2
import android.content.Context
import app.audio2.RoomConfig
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import config.AgoraConfig
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IMetadataObserver
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import player.BasePlayer
import java.io.File

/**
 * Agora 主播音频发布器
 * 负责加入 agora channel，发送音频，推流
 */
class AgoraAudioPublisher(
    private val context: Context?,
    private val eventHandler: AgoraEventHandler?,
    config: RoomConfig?
) : BasePlayer(config) {

    /**
     * Null until RtcEngine.create succeeds; initEngine only creates it while it is null, so the
     * constructor and startRecording share one engine.
     */
    private var rtcEngine: RtcEngine? = null

    init {
        initEngine("init")
    }

    private fun initEngine(from: String) {
        try {
            if (rtcEngine == null) {
                val providerId = AgoraConfig.getInstance().providerId
                val logPath = AgoraConfig.getInstance().logPath
                val tracker = TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("AgoraPublish")
                tracker.log(
                    LogLevel.INFO,
                    "from: $from, providerId: $providerId, agora log path: $logPath"
                )
                val logConfig = RtcEngineConfig.LogConfig()
                // The SDK log goes to agorasdk.log under the configured log path; its name
                // contains "agora", which is what isAgoraLogFile in the upload classes matches.
                logConfig.filePath = logPath + File.separatorChar + "agorasdk.log"
                logConfig.fileSizeInKB = 5 * 1024 // 设置日志文件大小，单位为KB，这里是5MB
                val config = RtcEngineConfig()
                config.mContext = context
                config.mAppId = providerId
                config.mEventHandler = eventHandler
                config.mLogConfig = logConfig
                rtcEngine = RtcEngine.create(config)
            }
        } catch (e: Exception) {
            // A failed create is only logged; rtcEngine stays null, so later calls are no-ops and
            // startRecording returns early.
            TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("AgoraPublish")
                .logError(e, "from: $from")
        }
    }

    override fun onStreamOpen(url: String?) {}

    override fun onStreamClose(url: String?) {}

    override fun play() {
        rtcEngine?.resumeAudioMixing()
    }

    override fun pause() {
        rtcEngine?.pauseAudioMixing()
    }

    override fun updateChannelKey(key: String?) {
        key?.let {
            val state = rtcEngine?.renewToken(it)
            val tracker =
                TrackerRegistry.getTracker(LogModule.LINK_CORE).tag("AgoraPublish")
            tracker.log(LogLevel.INFO, "action_callback ==== updateChannelKey state = $state")
        }
    }

    override fun prepare(userSpeaker: Boolean): Int {
        return rtcEngine?.setEnableSpeakerphone(userSpeaker) ?: -1
    }

    override fun leaveRoom() {
        // The broadcaster stays in the channel with its local audio muted; the channel is only
        // left in release.
        rtcEngine?.muteLocalAudioStream(true)
        //播音员主动退出会议
        try {
            // Reports the current user as offline through the event handler; a user id that is not
            // numeric throws NumberFormatException, which is caught, so nothing is reported.
            eventHandler?.onUserOffline(
                AccountManager2.getUserid().toInt(),
                201
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    override fun muteRemote(mute: Boolean) {
        rtcEngine?.muteAllRemoteAudioStreams(mute)
    }

    override fun setVolume(volume: Float) {
        super.setVolume(volume)
        // Maps the 0..1 volume to the engine's recording level, e.g. 0.5 gives 50; mute passes 0
        // and 1, so it sets 0 or 100.
        rtcEngine?.adjustRecordingSignalVolume((volume * 100).toInt())
    }

    override fun getMode(): Int {
        return 1
    }

    override fun setDataSource(dataSource: String?) {
        // Mixing is started on the engine before the base class records the source.
        rtcEngine?.startAudioMixing(dataSource, false, 1, 1)
        super.setDataSource(dataSource)
    }

    override fun setStreamType(streamType: Int) {
        if (streamType >= 0) {
            // 根据配置选择音频场景
            val scenario: Int = AgoraConfig.getInstance().scene
            if (AgoraConfig.getInstance().userCount > 0 && scenario != 3) {
                rtcEngine?.setAudioScenario(3)
            } else {
                rtcEngine?.setAudioScenario(5)
            }
        }
    }

    override fun setSpeed(speed: Float) {
        super.setSpeed(speed)
        rtcEngine?.adjustAudioMixingVolume((speed * 100).toInt())
    }

    override fun resume() {
        rtcEngine?.resumeAudioMixing()
    }

    override fun release2() = resume()

    override fun onVolumeChange(vol: Int): Int {
        // Integer division runs first, so the factor is truncated: volumeScale 100 gives 4 and vol
        // 25 then gives 100, while volumeScale 150 gives a factor of 2.
        val volume: Int = vol * (400 / AgoraConfig.getInstance().volumeScale)
        return rtcEngine?.adjustPlaybackSignalVolume(volume) ?: -1
    }

    override fun seekTo(progress: Long) {
        rtcEngine?.setAudioMixingPosition(progress.toInt())
    }

    override fun setClientRole(clientRole: Int): Int {
        // Local audio is muted for every role other than broadcaster and unmuted for broadcaster,
        // before the role itself is set.
        rtcEngine?.muteLocalAudioStream(clientRole != Constants.CLIENT_ROLE_BROADCASTER)
        return rtcEngine?.setClientRole(clientRole) ?: -1
    }

    override fun release() {
        try {
            rtcEngine?.leaveChannel()
            // 释放metadata资源
            rtcEngine?.registerMediaMetadataObserver(null, IMetadataObserver.VIDEO_METADATA)
            RtcEngine.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun unmuteLocal() {
        rtcEngine?.muteLocalAudioStream(false)
    }

    override fun startRecording() {

        // 初始化RtcEngine
        initEngine("startRecording")
        // Returns without joining when the engine still could not be created.
        if (rtcEngine == null) {
            return
        }
        val engine: RtcEngine = rtcEngine!!
        // 根据配置选择音频场景
        val scenario: Int = AgoraConfig.getInstance().scene
        // With users configured and scene not 3 the scenario is 3, e.g. userCount 2 and scene 1;
        // userCount 0 or scene 3 gives 5. setStreamType uses the same choice.
        if (AgoraConfig.getInstance().userCount > 0 && scenario != 3) {
            engine.setAudioScenario(3)
        } else {
            engine.setAudioScenario(5)
        }
        engine.setAudioProfile(2)
        // 设置频道场景(直播场景)
        val option = ChannelMediaOptions()
        option.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
        option.clientRoleType = AgoraConfig.getInstance().clientRole

        engine.enableAudioVolumeIndication(200, 3, true)

        // 使用token加入频道
        val token = AgoraConfig.getInstance().token
        val channelName = AgoraConfig.getInstance().channelName
        val uid: String = AgoraConfig.getInstance().encryptId
        engine.joinChannel(token, channelName, uid.toInt(), option)
        // Local audio is unmuted after the join so the broadcaster is heard, whatever an earlier
        // leaveRoom or mute set.
        engine.muteLocalAudioStream(false)
    }

    override fun mute(turnOffMicrophone: Boolean) {
        eventHandler?.setMuted(turnOffMicrophone)
        if (turnOffMicrophone) {
            //静音音轨音量
            setVolume(0f)
        } else {
            setVolume(1f)
            //取消静音,不然声音传播不了
            rtcEngine?.muteLocalAudioStream(false)
        }
    }

    override fun getPosition(): Long {
        return rtcEngine?.audioMixingCurrentPosition?.toLong() ?: 0
    }

    companion object
}
