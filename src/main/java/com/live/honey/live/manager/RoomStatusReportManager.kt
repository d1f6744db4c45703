/*
 * Singleton that periodically sends a RoomStatusReportRequest. The request holds the public status
 * fields plus a flag for local or online music playing. A CountDownTimer built with 1000
 * decrements repeatReportTime on each tick. When the counter reaches zero, the report is sent and
 * resetData restores the counter. initTimerReport starts the timer, cancel stops it, and release
 * discards it.
 */
package com.live.honey.live.manager

import app.log.LoganLogger
import com.live.honey.live.request.RoomStatusReportRequest
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager
import com.live.honey.util.timer.CountDownTimer

/**
 * 上报直播间状态，定时上报
 */
object RoomStatusReportManager {

    /**
     * 定时上报时间（s）
     */
    private const val REPORT_TIME = 30

    private const val TAG = "RoomStatusReportManager"

    private var mCountDownTimer: CountDownTimer? = null

    /** 上报内容 */

    var micOpen: Int = 0

    /**
     * micOpen, roomVoiceOpen and type are not touched by resetData, so they persist across reports
     * until a caller changes them.
     */
    var roomVoiceOpen: Int = 0

    internal var repeatReportTime: Int = REPORT_TIME

    var totalMicVolume: Long = 0

    var vad: Int = 0

    var type: Int = 1

    /**
     * Returns 1 if either helper is playing, otherwise 0, the integer form passed to the request.
     */
    private fun isMusicPlaying(): Int {
        val isLocal = NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying
        val isOnline = NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying
        if (isLocal || isOnline) {
            return 1
        }
        return 0
    }

    internal fun resetData() {
        repeatReportTime = REPORT_TIME
        totalMicVolume = 0
        vad = 0
    }

    fun cancel() {
        LoganLogger.debug(TAG, "cancel")
        mCountDownTimer?.cancel()
    }

    fun initTimerReport() {
        // Every init restarts the countdown from REPORT_TIME and discards any accumulated volume
        // and vad.
        resetData()
        if (mCountDownTimer == null) {
            mCountDownTimer = object : CountDownTimer(1000) {
                override fun onTick(millisUntilFinished: Long, step: Long) {
                    repeatReportTime--
                    if (repeatReportTime == 0) {
                        RoomStatusReportRequest(
                            type,
                            isMusicPlaying(),
                            micOpen,
                            roomVoiceOpen,
                            vad,
                            totalMicVolume
                        ).execute(null)
                        resetData()
                    }
                }
            }
        }
        // start is called only while the timer reports isCancelled, so calling init on a running
        // timer does not start it twice.
        if (mCountDownTimer != null && mCountDownTimer!!.isCancelled) {
            mCountDownTimer?.start()
        }
    }

    fun release() {
        LoganLogger.debug(TAG, "release")
        mCountDownTimer?.cancel()
        mCountDownTimer?.release()
        // Nulling the timer makes the next initTimerReport build a new one.
        mCountDownTimer = null
    }
}
