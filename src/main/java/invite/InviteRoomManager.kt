/*
 * Drives repeated room-invite requests with countdown timers. The chat-room timer counts down from
 * roomTimeoutMillis in one-second ticks and calls sendInviteRequest at set remaining times that
 * depend on sourceType. A successful room request restarts that timer, forming a loop. A separate
 * moment timer sends one request with a source after 20 seconds. requestAllowed gates the
 * early-tick request. It is cleared when a request is attempted and set again when the timer is
 * started with isRoom true.
 */
package invite

import app.config3.AppConfigManager
import app.home.api.RecommendRoomRequest
import app.log.LoganLogger
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.module.webview.WebViewDialog
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.timer.CountDownTimer2
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils

object InviteRoomManager {

    //判断当前是否是房间，还是点赞动态
    private var sourceType = "room"

    private var momentTimer: CountDownTimer2? = null

    private var chatRoomTimer: CountDownTimer2? = null

    // 是否允许请求
    private var requestAllowed = true

    //默认是70s，刷新配置后使用配置的时间
    private var roomTimeoutMillis: Long = 70 * 1000

    /**
     * Requests are suppressed while the top activity is a WebViewActivity or a WebViewDialog is
     * open.
     */
    fun isInBlockingPage(): Boolean {
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity is WebViewActivity){
            return true
        }

        if (WebViewDialog.isDialogOpen){
            return true
        }

        return false
    }

    // 此处需要从最新的AppConfigManager中刷新数据
    fun refreshTimeout() {
        val timeout = AppConfigManager.getRoomInviteTimeInterval()
        // Converts seconds to milliseconds, e.g. 70 becomes 70000; a value of 0 stops room
        // requests in sendInviteRequest.
        roomTimeoutMillis = timeout * 1000L
    }

    fun releaseChatRoomTimer() {
        chatRoomTimer?.release()
        chatRoomTimer = null
    }


    private fun sendInviteRequest(source: String? = null) {
        // A null or empty source means a room request; ChatRoomTimer always calls without a
        // source.
        val isRoom : Boolean = source.isNullOrEmpty()
        // 满足以下条件之一就继续逻辑：
        // 不是房间（!isRoom） 或 roomTimeoutMillis != 0
        if (!isRoom || roomTimeoutMillis != 0L) {
            // Cleared even when a blocking page then skips the request, so the early tick stays
            // off until a restart with isRoom true.
            requestAllowed = false

            if (!InviteRoomManager.isInBlockingPage()) {
                // Only room requests get a callback that restarts the chat-room timer.
                RecommendRoomRequest(source).execute(InviteRoomCallback(isRoom))
            }
        }
    }


    class InviteRoomCallback(private val restartTimer: Boolean) :
        ApiCallback<BaseApiBean>() {
        override fun onSuccess(code: Int, resultData: BaseApiBean?) {
            super.onSuccess(code, resultData)
            //请求成功后需要启动定时器，进而重新请求
            if (PlatformIdConfig.isEnabled()) {
                Toaster.show("房间邀请弹窗请求成功")
            }
            if (restartTimer) {
                // Restarting with false leaves requestAllowed cleared, so later cycles fire only
                // on the final tick.
                startTimer(false)
            }
        }
    }

    fun startChatRoomTimer(source: String?) {
        sourceType = "room"
        LoganLogger.debug("InviteRoomRequestManager", "startChatRoomTimer source = $source")
        startTimer(true)
    }

    fun startTimer(isRoom: Boolean) {
        // The previous timer is cancelled but not released before being replaced.
        cancelChatRoomTimer(isRoom)
        // 房间，点赞动态
        chatRoomTimer = ChatRoomTimer().apply {
            setCountDownInterval(1 * 1000)
        }
        chatRoomTimer?.setCountDownTime(roomTimeoutMillis)
        chatRoomTimer?.start()
    }

    fun startMomentTimer(source: String?) {
        sourceType = "moment"
        LoganLogger.debug("InviteRoomRequestManager", "startMomentTimer source = $source")
        startTimer(true)
    }

    fun startDelayedInvite(source: String?) {
        releaseMomentTimer()

        // Always null after releaseMomentTimer above, so each call builds a fresh 20000 ms timer.
        if (momentTimer == null) {
            momentTimer = MomentTimer(source).apply {
                setCountDownInterval((1 * 1000))
            }
            momentTimer?.setCountDownTime(20 * 1000)
        }
        momentTimer?.start()
    }


    /**
     * @param  isRoom 是否恢复允许请求
     * */
    fun cancelChatRoomTimer(isRoom: Boolean) {
        // Cancels only a timer that is not already cancelled; passing true also allows the
        // early-tick request again.
        if ((chatRoomTimer != null) && !(chatRoomTimer!!.isCancelled())) {
            chatRoomTimer?.cancel()
        }
        if (isRoom) requestAllowed = true
    }

    fun releaseMomentTimer() {
        if (momentTimer != null) {
            momentTimer?.release()
            momentTimer = null
        }
    }

    class ChatRoomTimer : CountDownTimer2() {
        override fun onTick(millisUntilFinished: Long, remaining: Long) {
            when (sourceType) {
                "room" -> {
                    // Operator precedence makes this (requestAllowed and remaining equals timeout
                    // minus 6 s) or remaining is 0. Example with 70000: a request is sent at 64000
                    // remaining when allowed, and at 0 in every cycle.
                    if (requestAllowed && (remaining == roomTimeoutMillis - 6 * 1000L) || (remaining == 0L)) {
                        sendInviteRequest()
                    }
                }

                "moment" -> {  // 点赞动态
                    // Same shape with a 30 s offset: with 70000 the early request is sent at 40000
                    // remaining.
                    if (requestAllowed && (remaining == roomTimeoutMillis - 30 * 1000L) || (remaining == 0L)) {
                        sendInviteRequest()
                    }
                }
            }
        }
    }

    class MomentTimer(private val source: String?) : CountDownTimer2() {
        override fun onTick(millisUntilFinished: Long, remaining: Long) {
            // A non-empty source makes sendInviteRequest skip the roomTimeoutMillis check and not
            // restart any timer.
            if (remaining == 0L) {
                sendInviteRequest(source)
            }
        }
    }
}
