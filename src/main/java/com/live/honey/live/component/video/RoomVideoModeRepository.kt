/*
 * Holds the room's current drama playback state in one shared object and reports it to the server.
 * Setters fill in drama id, episode, url, offset and lock, and uploadRoomDramaPlayInfoRequest
 * sends them with a play status. startTimerReport repeats that upload each time a tick countdown
 * of REPORT_TIME reaches zero, using the last sent status and holdable; any upload restarts the
 * countdown. getRoomDramaPlayInfo fetches play info and caches its drama info. release stops the
 * timer so the next startTimerReport builds a new one.
 */
package com.live.honey.live.component.video

import android.text.TextUtils
import life.LifeHoldable
import app.log.LoganLogger
import app.player2.VideoPlayerManager
import com.live.honey.bean.drama.DramaInfoData
import com.live.honey.live.bean.RoomDramaPlayInfoData
import com.live.honey.live.request.RoomDramaPlayInfoRequest
import com.live.honey.live.request.UploadRoomDramaPlayInfoRequest
import com.live.honey.util.timer.CountDownTimer
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import kotlin.math.abs

object RoomVideoModeRepository {
    private const val TAG = "RoomVideoModeRepository"
    private const val OFFSET_TIME = 5
    private const val REPORT_TIME = 10
    /**
     * Shared by every caller because this is a singleton; only startTimerReport creates it and
     * only release clears it.
     */
    private var mCountDownTimer: CountDownTimer? = null
    private var mDramaId: String? = null
    private var mEpisode = 0
    private var mUrl: String? = null
    private var mOffsetTime = 0
    private var mPlayStatus = 0
    private var mLock = false
    private var mDramaInfoData: DramaInfoData? = null
    /**
     * Ticks left before the next periodic upload; set back to REPORT_TIME after every upload.
     */
    private var mRepeatReportTime = REPORT_TIME
    private var mLifeHoldable: LifeHoldable? = null

    private fun resetTime() {
        mRepeatReportTime = REPORT_TIME
    }

    fun cancelTimerReport() {
        mCountDownTimer?.cancel()
    }

    fun getDramaInfoData(): DramaInfoData? {
        return mDramaInfoData
    }

    fun getPlayStatus(): Int {
        return mPlayStatus
    }

    fun getRoomDramaPlayInfo(lifeHoldable: LifeHoldable, callback: ApiCallback<RoomDramaPlayInfoData?>) {
        RoomDramaPlayInfoRequest()
            .holdBy(lifeHoldable)
            .execute(object : ApiCallback<RoomDramaPlayInfoData>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                }

                // Caches the drama info before forwarding, so getDramaInfoData reflects the latest
                // successful fetch; on error the caller's callback is not invoked.
                override fun onSuccess(code: Int, data: RoomDramaPlayInfoData?) {
                    super.onSuccess(code, data)
                    mDramaInfoData = data?.drama?.info
                    callback.onSuccess(code, data)
                }
            })
    }

    /**
     * True when the given offset differs from the stored one by more than OFFSET_TIME: with a
     * stored 94, 100 gives 6 and returns true, 99 gives exactly 5 and returns false.
     */
    fun isSyncSchedule(originOffsetTime: Int): Boolean {
        return abs(originOffsetTime - mOffsetTime) > OFFSET_TIME
    }

    fun release() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer?.release()
            mCountDownTimer = null
        }
        mLifeHoldable = null
    }


    /**
     * With the status back at 0, timer uploads are skipped by the guard until a nonzero status is
     * uploaded again.
     */
    fun resetParams() {
        mOffsetTime = 0
        mPlayStatus = 0
    }

    fun setDramaId(dramaId: String?) {
        mDramaId = dramaId
    }

    fun setEpisode(episode: Int) {
        mEpisode = episode
    }

    fun setLock(lock: Boolean) {
        mLock = lock
    }

    fun setOffsetTime(offsetTime: Int) {
        mOffsetTime = offsetTime
    }

    fun setUrl(url: String) {
        mUrl = url
    }

    /**
     * Resets the countdown before the timer exists, so a first report comes REPORT_TIME ticks
     * after starting.
     */
    fun startTimerReport() {
        resetTime()
        if (mCountDownTimer == null) {
            // Ticks every second and reports the play info once every REPORT_TIME ticks
            mCountDownTimer = object : CountDownTimer(1000) {
                override fun onTick(millisUntilFinished: Long, countdownInterval: Long) {
                    mRepeatReportTime--
                    if (mRepeatReportTime == 0) {
                        resetTime()
                        // Sends errCode 0 and reuses the last stored status and holdable.
                        uploadRoomDramaPlayInfoRequest(mLifeHoldable, mPlayStatus, 0)
                    }
                }
            }
        }
        // Start is only called when the timer reports itself cancelled, so calling this while it
        // runs just restarts the countdown.
        if (mCountDownTimer?.isCancelled == true) {
            mCountDownTimer?.start()
        }
    }

    fun uploadRoomDramaPlayInfoRequest(holdable: LifeHoldable?, playStatus: Int, errCode: Int?) {
        // The holdable is stored even when the guard rejects the call, so later timer uploads bind
        // to it.
        mLifeHoldable = holdable
        // A missing drama id or url, or a status of 0, logs and returns without changing the
        // stored status.
        if (TextUtils.isEmpty(mDramaId) || TextUtils.isEmpty(mUrl)
            || playStatus == 0
        ) {
            LoganLogger.fatal(TAG, "mDramaId = ${mDramaId}, mUrl = $mUrl, playStatus = ${playStatus}")
            return
        }
        mPlayStatus = playStatus

        // The lock flag is sent as 1 or 0; the playback speed is read from VideoPlayerManager at
        // call time.
        UploadRoomDramaPlayInfoRequest(mDramaId, mEpisode, mUrl, mOffsetTime, mPlayStatus, VideoPlayerManager.playbackSpeed, if (mLock) 1 else 0, errCode).holdBy(holdable)
            .execute(object : ApiCallback<BaseApiBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                }
            })
        // Pushes the next periodic upload a full REPORT_TIME ticks away from this one.
        resetTime()
    }

}
