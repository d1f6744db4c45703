/*
 * Filters incoming cloud IM messages for voice calls: matchesType returns false only for types
 * outside 1–9, and every other path returns true, whether or not it acts. For a parsed
 * VoiceCallMessage, subtypes 1 and 6 are dropped in a room or when the call is already the
 * engine's channel. Otherwise subtype 6 auto-answers and subtype 1 shows an incoming-call dialog,
 * both after a server check through VoiceCallManager.checkCall. All other subtypes are reposted as
 * a CallEvent with the raw JSON. Both checks finish in private ApiCallback classes that act only
 * on non-null CallCheckInfo.
 */
package app.im2

import android.text.TextUtils
import app.im.JsonParser
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import callevent.CallEvent
import com.live.honey.bean.call.CallCheckInfo
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.MessageBody
import com.live.honey.bean.im.VoiceCallMessage
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.ad.OpeningAdManager
import com.live.honey.module.dialog.GlobalDialogHelper
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.util.MediaPlayerUtil
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 语音通话消息处理器
 */
class VoiceCallHandler : MessageFilter() {

    /**
     * 语音通话消息类型
     */
    override fun isTypeAllowed(type: Int): Boolean {
        // Accepts only 7, unlike isVoiceCallType, which accepts 1 through 9.
        return 7 == type
    }

    /**
     * 1v1语音通话
     */
    override fun matchesType(message: CloudIMMessage, type: Int): Boolean {
        // This is the only false result; every path below returns true, even when nothing is done.
        if (!isVoiceCallType(type)) {
            return false
        }
        // Any opening ad is dismissed for every voice-call type, before the checks below can drop
        // the message.
        OpeningAdManager.dismissCurrent()

        // While the upgrade dialog shows, the message is consumed without parsing or logging.
        if (GlobalDialogHelper.isUpgradeDialogShowing()) {
            return true
        }

        // 如果在房间内，那么过滤掉，但是日志没有上报
        if (ConnectManager.getConnectManager().isInRoom && !ScreenFloatManager.getInstance().isShowFloat) {
            // With the float window shown, in-room messages continue; the 1/6 branch below still
            // drops them, while other subtypes get posted.
            return true
        }

        val json = String(message.customData)
        // The safe cast turns a failed or wrongly typed parse into an early true, with nothing
        // logged.
        val voiceCallMessage = JsonParser.parseJson(json, VoiceCallMessage::class.java) as? VoiceCallMessage
            ?: return true
        val tracker = TrackerRegistry.getTracker(LogModule.LINK_CORE)
        tracker.setTag("VoiceCallTag")
        tracker.log(LogLevel.INFO, "[VoiceCallingHandler] handle call: ${voiceCallMessage.type} - ${voiceCallMessage.call?.callId}")

        when (voiceCallMessage.type) {
            1, 6 -> {
                // Re-checked without the float-window exception, so an in-room user gets no new or
                // auto-answered call even with the float window open.
                if (ConnectManager.getConnectManager().isInRoom) {
                    return true
                }
                val call = voiceCallMessage.call ?: return true
                // A non-empty callId equal to VoiceCallEngine.getChannel() is ignored; an empty
                // callId never counts as a match.
                if (!TextUtils.isEmpty(call.callId)
                    && TextUtils.equals(call.callId, VoiceCallEngine.getChannel())
                ) {
                    return true
                }
                // Subtype 6 posts the event first, then releases the player tagged
                // VoiceCallingHandler, and only then auto-answers.
                if (voiceCallMessage.type == 6) {
                    EventBusHelper.post(CallEvent(voiceCallMessage, json))
                    MediaPlayerUtil.release("VoiceCallingHandler")
                    autoAnswer(call)
                } else {
                    syncCallInfo(call)
                }
            }

            else -> EventBusHelper.post(CallEvent(voiceCallMessage, json))
        }
        return true
    }

    /**
     * 自动接听
     */
    fun autoAnswer(msg: MessageBody) {
        // The call starts only in AutoAnswerCallback.onSuccess, after the server returns check
        // data.
        VoiceCallManager.checkCall(msg.callId, msg.serverTimeStamp, AutoAnswerCallback(msg))
    }

    private class AutoAnswerCallback(private val msg: MessageBody) : ApiCallback<CallCheckInfo>() {
        override fun onSuccess(code: Int, data: CallCheckInfo?) {
            super.onSuccess(code, data)
            if (data == null) {
                return
            }
            // Builds callee-side params: not caller, not calling, auto-answer on, voice type 1,
            // remote id from the returned user.
            val params = VoiceCallParams()
            params.src = "answerAutoIm"
            params.callId = msg.callId
            params.remoteId = data.user?.uid
            params.isCaller = false
            params.serverTimeStamp = msg.serverTimeStamp
            params.autoAnswer = true
            params.isCalling = false
            params.voiceCallType = 1
            // startCall runs last, after the user, the params and the calling flag are set on the
            // engine.
            VoiceCallEngine
                .setUser(data.user)
                .setParams(params)
                .setCalling(false)
                .startCall()
        }
    }

    /**
     * 同步通话信息
     */
    fun syncCallInfo(msg: MessageBody) {
        VoiceCallManager.checkCall(msg.callId, msg.serverTimeStamp, CallInfoCallback(msg))
    }

    private class CallInfoCallback(private val msg: MessageBody) : ApiCallback<CallCheckInfo>() {
        override fun onSuccess(code: Int, data: CallCheckInfo?) {
            super.onSuccess(code, data)
            if (data == null) {
                return
            }
            // The message timestamp overwrites the one in the check result before the dialog
            // shows.
            data.serverTimeStamp = msg.serverTimeStamp
            // 显示来电弹窗
            VoiceCallManager.showIncomingCall(data)
        }
    }

    /**
     * Accepts 1 through 9 inclusive; for example 0 or 10 returns false.
     */
    fun isVoiceCallType(type: Int): Boolean {
        return type == 2 || type == 3
                || type == 4
                || type == 1
                || type == 5
                || type == 6
                || type == 7
                || type == 8
                || type == 9
    }

    companion object
}
