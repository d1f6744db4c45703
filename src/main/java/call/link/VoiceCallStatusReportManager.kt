/*
 * Collects voice-call stats in public counters and reports them through
 * VoiceCallStatusReportRequest, along with sessionId and callType. A report goes out whenever the
 * countdown reaches zero, and also from the timer's onCancel. startTimerReport clears the counters
 * and starts the timer, and release cancels it.
 */
package call.link

import app.log.LoganLogger

import com.live.honey.live.request.VoiceCallStatusReportRequest
import com.live.honey.util.timer.CountDownTimer

object VoiceCallStatusReportManager {
    var callType = 1
    var sessionId: String? = null
    /**
     * Each onTick subtracts one from this, so sendReport runs on the 30th tick. sendReport then
     * sets it back to 30, which starts the next cycle.
     */
    private var countdown = 30
    var totalMicVolume = 0L
    /**
     * resetState leaves this alone, and only startTimerReport sets it back to 1, so a value
     * written during one cycle carries into later reports.
     */
    var micOpen = 1
    var vad = 0

    private val reportTimer = object : CountDownTimer(1000) {
        override fun onTick(millisUntilFinished: Long, interval: Long) {
            countdown--
            if (countdown == 0) {
                sendReport()
            }
        }

        override fun onFinish() {

        }

        override fun onCancel() {
            // 计时器取消时上报当前统计数据
            sendReport()
        }
    }

    fun startTimerReport() {
        LoganLogger.debug("VoiceCallStatusReportManager", "initTimerReport")
        resetState()
        micOpen = 1
        // When isCancelled is false, the timer is not restarted and simply keeps ticking with the
        // counters just cleared.
        if (reportTimer.isCancelled) {
            reportTimer.start()
        }
    }


    fun release() {
        LoganLogger.debug("VoiceCallStatusReportManager", "release")
        reportTimer.cancel()
        reportTimer.release()
    }

    private fun sendReport() {
        LoganLogger.debug(
            "VoiceCallStatusReportManager",
            "type = $callType, micOpen = $micOpen, vad = $vad, totalMicVolume = $totalMicVolume"
        )
        VoiceCallStatusReportRequest(sessionId, callType, micOpen, vad, totalMicVolume).execute(null)
        resetState()
    }

    private fun resetState() {
        countdown = 30
        totalMicVolume = 0
        vad = 0
    }
}
