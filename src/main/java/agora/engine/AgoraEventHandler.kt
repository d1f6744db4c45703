/*
 * Receives RTC engine callbacks and logs most of them through the LINK_CORE tracker. Selected
 * events go to the RtcEventListener mFilter, and play-state codes go to an optional AudioFrame
 * listener. Volume reports become AudioVolumeWeight arrays scaled to 0..1. Local and remote
 * reports are also merged into one combined list whose first entry is always the local user.
 * Error, join, user-joined and user-offline callbacks are posted to MainThread and finished by
 * companion helpers; the other forwarded callbacks call mFilter directly on the callback's own
 * thread. setListener and setMuted change state that later callbacks read.
 */
package agora.engine

import app.audio2.AudioVolumeWeight
import app.debug.callback.RtcEventListener
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.player.AudioFrame
import config.AgoraConfig
import io.agora.rtc2.IRtcEngineEventHandler
import task.MainThread

/**
 * mFilter receives every forwarded event; the companion helpers reach it through the handler
 * argument they are given.
 */
class AgoraEventHandler(
    private val mFilter: RtcEventListener
) : IRtcEngineEventHandler() {

    /**
     * Play-state codes are silently dropped while this is null.
     */
    private var listener: AudioFrame? = null
    /**
     * While true, the local user's reported volume is forced to 0. It also stops role 1 from
     * returning early after a remote report.
     */
    private var muted: Boolean = false
    /**
     * Raw local volume from the latest self report, divided by 255 whenever it is reported. It
     * stays 0 until the first self report arrives.
     */
    private var lastSelfVolume: Int = 0

    /**
     * Remote speakers held between callbacks so they can be merged with the local volume; cleared
     * after each merge.
     */
    private var lastVolumeInfos: Array<AudioVolumeInfo?>? = null

    fun setListener(l: AudioFrame?) {
        listener = l
    }

    fun setMuted(mute: Boolean) {
        muted = mute
    }

    override fun onAudioQuality(uid: Int, quality: Int, delay: Short, lost: Short) {
        mFilter.onAudioQuality(uid, quality, delay, lost)
    }

    override fun onAudioVolumeIndication(
        speakers: Array<AudioVolumeInfo?>?,
        totalVolume: Int
    ) {
        // encryptId must parse as an Int, otherwise toInt throws here.
        val agoraUid: Int = AgoraConfig.getInstance().encryptId.toInt()

        // A report counts as the local user's when its first entry has uid 0 or the user's own id;
        // any other uid is treated as a remote list.
        val isSelf = speakers != null && speakers.isNotEmpty() && ((speakers[0] != null && speakers[0]?.uid == 0) || (speakers[0] != null && speakers[0]?.uid == agoraUid))

    // A null or empty speakers array produces no output at all.
    if (speakers != null && speakers.isNotEmpty()) {
            if (isSelf) {
                val audioVolumeWeight = AudioVolumeWeight()
                audioVolumeWeight.uid = agoraUid
                // The raw value is kept so that a later remote report can rebuild the combined
                // list with the local volume.
                lastSelfVolume = speakers[0]?.volume ?: 0
                if (!muted) {
                    // Example: a volume of 128 gives 128 / 255, about 0.502.
                    audioVolumeWeight.volume = 1.0f * (speakers[0]?.volume ?: 0) / 255
                } else {
                    audioVolumeWeight.volume = 0f
                }
                audioVolumeWeight.vad = speakers[0]?.vad ?: 0
                val selfWeights = arrayOf(audioVolumeWeight)
                mFilter.audioVolumeChange(selfWeights)
                // Both calls receive the same single-entry array.
                mFilter.localAudioVolumeChange(selfWeights, totalVolume)
            } else {
                // Stored before use so the combined list below, or the next self report, can merge
                // it.
                lastVolumeInfos = speakers
                val weights =
                    Array(speakers.size) { AudioVolumeWeight() }
                for (i in speakers.indices) {
                    val audioVolumeWeight = AudioVolumeWeight()
                    audioVolumeWeight.uid = lastVolumeInfos?.get(i)?.uid ?: 0
                    audioVolumeWeight.volume =
                        1.0f * (lastVolumeInfos?.get(i)?.volume ?: 0) / 255.0f
                    weights[i] = audioVolumeWeight
                }
                mFilter.audioVolumeChange(weights)
                // role 1 only gets the combined list while muted
                if (!muted && AgoraConfig.getInstance().role == 1) {
                    // Returning keeps lastVolumeInfos set, so the next self report emits the
                    // merged list and then clears it. Every other case falls through and merges at
                    // once.
                    return
                }
            }

            // own volume first, followed by the stored remote volumes
            val length = lastVolumeInfos?.size ?: 0
            // One extra slot is reserved for the local user at index 0. Example: two stored remote
            // speakers give an array of 3. After a self report with nothing stored, the length is
            // 0 and the array holds only the local entry.
            val modifiedWeights =  Array(
                length  + 1
            ) { AudioVolumeWeight() }

            val audioVolumeWeightSelf = AudioVolumeWeight()
            audioVolumeWeightSelf.uid = agoraUid
            if (!muted) {
                // On a remote report this reuses the volume from the last self report, so it may
                // be stale or still 0.
                audioVolumeWeightSelf.volume = 1.0f * lastSelfVolume / 255
            } else {
                audioVolumeWeightSelf.volume = 0f
            }
            modifiedWeights[0] = audioVolumeWeightSelf

            for (i in 0 until length) {
                val aWeight = AudioVolumeWeight()
                aWeight.uid = lastVolumeInfos?.get(i)?.uid ?: 0
                aWeight.volume = 1.0f * (lastVolumeInfos?.get(i)?.volume ?: 0) / 255
                modifiedWeights[i + 1] = aWeight
            }
            mFilter.audioVolumeChange(modifiedWeights)
            // Clearing ensures a stored remote list is merged at most once.
            lastVolumeInfos = null
        }
    }

    override fun onConnectionLost() {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onConnectionLost")

        }

    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onConnectionStateChanged： state = $state, reason: $reason")

        }
        // Only reason 9 raises a warning; every other reason is only logged.
        if (reason == 9) {
            mFilter.onWarning("onConnectionStateChanged")
        }
    }

    override fun onError(code: Int) {

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.ERROR,  "action_callback ==== onError: code = $code")

        }
        // The error is handled later on the main thread rather than on the callback's thread.
        MainThread.post { handleRtcError(code, this) }
    }


    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onJoinChannelSuccess channel=$channel uid=$uid elapsed$elapsed")

        }

        MainThread.post { handleJoinSuccess(uid, this) }
    }

    override fun onLeaveChannel(stats: RtcStats) {

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onLeaveChannel RtcStats=" + stats.totalDuration)

        }
    }

    override fun onLocalAudioStateChanged(state: Int, reason: Int) {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.DEBUG,  "action_callback ==== onLocalAudioStateChanged: state = $state reason = $reason")

        }
        // Only state 3 reports -1 to the listener; all other states are only logged.
        if (state == 3) {
            listener?.onPlayStateChanged(-1)
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.DEBUG,  "action_callback ==== onNetworkQuality: uid = $uid, txQuality = $txQuality, rxQuality = $rxQuality")

        }
        mFilter.onNetworkQuality(uid, txQuality, rxQuality)
    }

    override fun onNetworkTypeChanged(type: Int) {
        super.onNetworkTypeChanged(type)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.DEBUG,  "action_callback ==== onNetworkTypeChanged: type = $type")

        }
    }

    override fun onPermissionError(permission: Int) {
        super.onPermissionError(permission)

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.WARN,  "action_callback ==== onPermissionError: permission = $permission")

        }
    }

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.DEBUG,  "action_callback ==== onStreamMessage uid$uid")

        }
        mFilter.onStreamMessage(uid, streamId, data)
    }

    override fun onStreamMessageError(
        uid: Int,
        streamId: Int,
        error: Int,
        missed: Int,
        cached: Int
    ) {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.ERROR,  "action_callback ==== onStreamMessageError uid=$uid error=$error")

        }
        mFilter.onStreamMessageError(uid, streamId, error, missed, cached)
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        super.onTokenPrivilegeWillExpire(token)
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onTokenPrivilegeWillExpire")

        }
        // Any token-expiry notice reaches mFilter only as a generic warning string.
        mFilter.onWarning("onTokenPrivilegeWillExpire")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onUserJoined uid=$uid elapsed$elapsed")

        }
        // The join is reported on the main thread.
        MainThread.post { handleChannelAdd(this, uid) }
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.DEBUG,  "action_callback ==== onUserMuteAudio")

        }
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.DEBUG,  "action_callback ==== onUserMuteVideo")

        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onUserOffline uid=$uid reason$reason")

        }

        // The offline event is handled on the main thread.
        MainThread.post { handleUserOffline(this, uid, reason) }
    }

    override fun onAudioMixingStateChanged(state: Int, reason: Int) {

        TrackerRegistry.getTracker(LogModule.LINK_CORE).run {
            setTag("LINK_CORE")
                .log(LogLevel.INFO,  "action_callback ==== onAudioMixingStateChanged state=$state reason=$reason")

        }
        // maps Agora audio mixing state/reason codes to player states
        when (reason) {
            // Only the state and reason pairs below produce a listener call; every other
            // combination is only logged.
            0 -> {
                if (state == 713) {
                    listener?.onPlayStateChanged(2)
                } else if (state == 714) {
                    listener?.onPlayStateChanged(-1)
                }
            }

            721,
            723 -> {
                if (state == 713) {
                    listener?.onPlayStateChanged(2)
                }
            }

            // Reason 724 with state 711 reports 3; that reason with any other state does nothing.
            724 -> {
                if (state == 711) {
                    listener?.onPlayStateChanged(3)
                }
            }
        }
    }

    companion object {
        /**
         * The companion helpers take the handler explicitly so the posted lambdas can run them on
         * the main thread.
         */
        private fun handleRtcError(
            rtcError: Int,
            handler: AgoraEventHandler
        ) {
            // error 109 is not forwarded to the listener
            if (rtcError != 109) {
                handler.mFilter.onRtcError(rtcError)
            }
        }

        private fun handleJoinSuccess(
          uid: Int,
          handler: AgoraEventHandler
        ) {
            // The engine uid is compared as a string with encryptId, so joinSuccess fires only for
            // the user's own uid, passing the configured role.
            if (uid.toString() == AgoraConfig.getInstance().encryptId) {
                handler.mFilter.joinSuccess(AgoraConfig.getInstance().role)
            }
        }

        private fun handleChannelAdd(handler: AgoraEventHandler, uid: Int) {
            // The uid is widened to Long, and the second argument is always null.
            handler.mFilter.channelAdd(uid.toLong(), null)
        }

        private fun handleUserOffline(
          handler: AgoraEventHandler,
          uid: Int,
          reason: Int
        ) {
            // The engine's offline reason is passed on unchanged as the remote state.
            handler.mFilter.onRemoteStateChanged(uid.toLong(), reason)
        }


    }
}
