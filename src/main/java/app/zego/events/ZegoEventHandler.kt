/*
 * Bridges Zego engine callbacks into the app's RtcEventListener and an optional AudioFrame
 * listener, logging most of them to the LINK_CORE tracker. Every override calls the superclass
 * first, then maps Zego types to plain ints and arrays: user IDs and sound-level stream IDs are
 * parsed as numbers, and sound levels are divided by 50. Fatal errors, publisher and player state
 * and user updates are posted to MainThread. Sound levels, network quality, stream updates, token
 * expiry and room state reach their listeners on whatever thread the engine calls back on. The
 * muted flag and listener are shared state that can change between callbacks.
 */
package app.zego.events

import app.audio2.AudioVolumeWeight
import app.debug.callback.RtcEventListener
import config.AgoraConfig
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoNetworkMode
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import org.json.JSONObject
import app.player.AudioFrame
import task.MainThread

/**
 * rtcCallback receives all forwarded events and is fixed at construction; listener only ever gets
 * the -1 code from room state changes.
 */
class ZegoEventHandler(@JvmField val rtcCallback: RtcEventListener) : IZegoEventHandler() {
    @JvmField
    var listener: AudioFrame? = null

    @JvmField
    var muted = false

    fun setListener(listener: AudioFrame?) {
        this.listener = listener
    }

    /**
     * Only affects later captured-level callbacks; the current volume is not re-sent.
     */
    fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    /**
     * Mixer levels go only to the superclass; nothing is forwarded or logged.
     */
    override fun onAutoMixerSoundLevelUpdate(soundLevels: HashMap<String, Float>?) {
        super.onAutoMixerSoundLevelUpdate(soundLevels)
    }

    override fun onCapturedSoundLevelInfoUpdate(soundLevelInfo: ZegoSoundLevelInfo?) {
        super.onCapturedSoundLevelInfoUpdate(soundLevelInfo)
        soundLevelInfo?.let {
            // Builds a one-element array for the local user, with uid from AgoraConfig or 0 if
            // absent. With muted false, a sound level of 25 gives volume 0.5, and the result is
            // not clamped.
            val audioVolume = AudioVolumeWeight()
            audioVolume.uid = AgoraConfig.getInstance().getLocalUid()?.toInt() ?: 0
            audioVolume.volume = if (muted) 0f else it.soundLevel.toFloat() / 50f
            audioVolume.vad = it.vad
            val volumes = arrayOf(audioVolume)
            // The same array goes to both callbacks, directly on the engine's callback thread.
            // localAudioVolumeChange also gets the raw level, which muted does not zero.
            rtcCallback.audioVolumeChange(volumes)
            rtcCallback.localAudioVolumeChange(volumes, it.soundLevel.toInt())
        }
    }

    override fun onFatalError(errorCode: Int) {
        super.onFatalError(errorCode)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(LogLevel.ERROR, "zego_action_callback ==== onFatalError: errorCode = $errorCode")
        // Error 1002033 is sent as a generic onWarning; every other code reaches onRtcError with
        // its value, both on the main thread.
        MainThread.post {
            if (errorCode == 1002033) {
                rtcCallback.onWarning("onFatalError")
            } else {
                rtcCallback.onRtcError(errorCode)
            }
        }
    }

    override fun onNetworkModeChanged(mode: ZegoNetworkMode?) {
        super.onNetworkModeChanged(mode)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(LogLevel.INFO, "zego_action_callback ==== onNetworkModeChanged: mode = ${mode?.`value`()}")
    }

    override fun onNetworkQuality(
        userID: String?,
        upstreamQuality: ZegoStreamQualityLevel?,
        downstreamQuality: ZegoStreamQualityLevel?
    ) {
        super.onNetworkQuality(userID, upstreamQuality, downstreamQuality)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(
                LogLevel.DEBUG,
                "zego_action_callback ==== onNetworkQuality: userID = $userID, upstreamQuality = $upstreamQuality, downstreamQuality = $downstreamQuality"
            )
        // A null or empty userID becomes 0, and a non-numeric one throws NumberFormatException
        // from toInt; missing quality levels fall back to UNKNOWN's value.
        rtcCallback.onNetworkQuality(
            userID?.takeIf { it.isNotEmpty() }?.toInt() ?: 0,
            upstreamQuality?.`value`() ?: ZegoStreamQualityLevel.UNKNOWN.`value`(),
            downstreamQuality?.`value`() ?: ZegoStreamQualityLevel.UNKNOWN.`value`()
        )
    }

    override fun onNetworkSpeedTestError(errorCode: Int, type: ZegoNetworkSpeedTestType?) {
        super.onNetworkSpeedTestError(errorCode, type)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(LogLevel.DEBUG, "zego_action_callback ==== onNetworkSpeedTestError: errorCode = $errorCode")
    }

    override fun onNetworkSpeedTestQualityUpdate(
        quality: ZegoNetworkSpeedTestQuality?,
        type: ZegoNetworkSpeedTestType?
    ) {
        super.onNetworkSpeedTestQualityUpdate(quality, type)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(LogLevel.DEBUG, "zego_action_callback ==== onNetworkSpeedTestQualityUpdate: type = $type")
    }

    /**
     * Play and publish quality reports, here and in onPublisherQualityUpdate, go no further than
     * the superclass.
     */
    override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
        super.onPlayerQualityUpdate(streamID, quality)
    }

    override fun onPlayerStateUpdate(
        streamID: String?,
        state: ZegoPlayerState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(
                LogLevel.INFO,
                "zego_action_callback ==== onPlayerStateUpdate: streamID = $streamID, state = $state, errorCode = $errorCode, extendedData = ${extendedData?.toString()}"
            )
        // Only PLAYING is forwarded, as onLeaveChannel with the configured channel id; other
        // states and any error code are only logged.
        if (state ==ZegoPlayerState.PLAYING){
            MainThread.post {
                rtcCallback.onLeaveChannel(AgoraConfig.getInstance().getChannelId())
            }
        }
    }

    override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
        super.onPublisherQualityUpdate(streamID, quality)
    }

    override fun onPublisherStateUpdate(
        streamID: String?,
        state: ZegoPublisherState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(
                LogLevel.INFO,
                "zego_action_callback ==== onPublisherStateUpdate: streamID= $streamID, state= $state, errorCode = $errorCode, extendedData = ${extendedData?.toString()}"
            )
        // Reaching PUBLISHING is reported as joinSuccess for the configured channel, posted to the
        // main thread; other states and error codes are only logged.
        if (state ==ZegoPublisherState.PUBLISHING){
            MainThread.post {
                rtcCallback.joinSuccess(AgoraConfig.getInstance().getChannelId())
            }
        }
    }

    override fun onRemoteSoundLevelInfoUpdate(soundLevels: HashMap<String, ZegoSoundLevelInfo>?) {
        super.onRemoteSoundLevelInfoUpdate(soundLevels)
        // A null soundLevels map still triggers audioVolumeChange, with an empty array.
        val resultList = ArrayList<AudioVolumeWeight>()
        if (soundLevels != null) {
            val iterator: MutableIterator<MutableMap.MutableEntry<String, ZegoSoundLevelInfo>> =
                soundLevels.entries.iterator()
            while (iterator.hasNext()) {
                val entry: MutableMap.MutableEntry<String, ZegoSoundLevelInfo> = iterator.next()
                val streamID: String = entry.key
                val info: ZegoSoundLevelInfo = entry.value

                val audioVolume = AudioVolumeWeight()
                // Each stream ID key must be numeric; a non-numeric key throws
                // NumberFormatException and aborts the whole update. Volume uses the same
                // divide-by-50 scale as the local level, but with no muted override.
                audioVolume.uid = streamID.toInt()
                audioVolume.volume = info.soundLevel / 50
                audioVolume.vad = info.vad
                resultList.add(audioVolume)
            }
        }
        rtcCallback.audioVolumeChange(resultList.toTypedArray())
    }

    override fun onRoomOnlineUserCountUpdate(roomID: String?, count: Int) {
        super.onRoomOnlineUserCountUpdate(roomID, count)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(LogLevel.DEBUG, "zego_action_callback ==== onRoomOnlineUserCountUpdate: roomID= $roomID, count= $count")
    }

    override fun onRoomStateChanged(
        roomID: String?,
        reason: ZegoRoomStateChangedReason?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onRoomStateChanged(roomID, reason, errorCode, extendedData)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(
                LogLevel.INFO,
                "zego_action_callback ==== onRoomStateChanged: roomID = $roomID, reason = $reason, errorCode = $errorCode, extendedData = ${extendedData?.toString()}"
            )
        // Only RECONNECT_FAILED and KICK_OUT reach the listener, as -1, whatever the errorCode;
        // other reasons are only logged.
        when (reason) {
            ZegoRoomStateChangedReason.RECONNECT_FAILED,
            ZegoRoomStateChangedReason.KICK_OUT -> {
                listener?.onStateChanged(-1)
            }

            else -> {}
        }
    }

    override fun onRoomStreamUpdate(
        roomID: String?,
        updateType: ZegoUpdateType?,
        streamList: java.util.ArrayList<ZegoStream>?,
        extendedData: JSONObject?
    ) {
        super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(
                LogLevel.DEBUG,
                "zego_action_callback ==== onRoomStreamUpdate: roomID= $roomID, updateType= $updateType, streamList = ${streamList?.toString()}, extendedData = ${extendedData?.toString()}"
            )
        // Each added stream ID goes to onTextChanged and each removed one to onTextCleared, one
        // call per stream, on the engine thread. A null list or any other update type does
        // nothing.
        when(updateType) {
            ZegoUpdateType.ADD -> {
                // 流新增
                streamList?.forEach {
                    rtcCallback.onTextChanged(it.streamID)
                }
            }
            ZegoUpdateType.DELETE -> {
                // 流减少
                streamList?.forEach {
                    rtcCallback.onTextCleared(it.streamID)
                }
            }
            else -> {}
        }
    }

    override fun onRoomTokenWillExpire(roomID: String?, remainTimeInSecond: Int) {
        super.onRoomTokenWillExpire(roomID, remainTimeInSecond)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(LogLevel.INFO, "zego_action_callback ==== onRoomTokenWillExpire: roomID= $roomID, remainTimeInSecond= $remainTimeInSecond")
        // Only a warning is raised here; this handler does not renew the token.
        rtcCallback.onWarning("onRoomTokenWillExpire")
    }

    override fun onRoomUserUpdate(
        roomID: String?,
        updateType: ZegoUpdateType?,
        userList: ArrayList<ZegoUser>?
    ) {
        super.onRoomUserUpdate(roomID, updateType, userList)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply { setTag("LINK_CORE") }
            .log(
                LogLevel.INFO,
                "zego_action_callback ==== onRoomUserUpdate: roomID= $roomID, updateType= $updateType, userList = ${userList?.toString()}"
            )
        // The whole branch runs later on the main thread, using the userList and updateType
        // captured from this callback.
        MainThread.post {
            if (updateType == ZegoUpdateType.ADD) {
                userList?.forEach {
                    // Added users go to channelAdd with a null second argument; a null userID maps
                    // to 0, and a non-numeric one throws from toLong.
                    rtcCallback.channelAdd(
                        it.userID?.toLong() ?: 0L,
                        null
                    )
                }
            } else if (updateType == ZegoUpdateType.DELETE) {
                // Removed users are reported through onRemoteStateChanged with state 0, using the
                // same id conversion.
                userList?.forEach {
                    rtcCallback.onRemoteStateChanged(it.userID?.toLong() ?: 0L, 0)
                }
            }
        }
    }
}
