/*
 * Hosts a voice call screen and picks its fragment from the intent: the caller side gets
 * VoiceCallSenderFragment, and anything else gets VoiceCallReceiverFragment. start is the entry
 * point. It refuses while a room is active, starts the connection service, records the foreground
 * activity and launches this screen in a new task with the user and params as extras. On create,
 * the floating call window is reconciled with the incoming call id before the fragment is
 * attached, waiting UI is dismissed and video is paused. onDestroy clears the foreground activity.
 */
package com.live.honey.module.voice.views

import androidx.fragment.app.FragmentActivity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import eventbus.EventBusHelper as EventDispatcher
import app.welroro.WelroRoManager
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.bean.User
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.voice.VoiceCallManager
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.Utils
import call.link.ConnectionUtil
import callevent.CallWaitingDismissEvent
import app.log.LoganLogger
import app.push2.NotificationHelper
import app.player2.VideoPlayerManager

/**
 * 呼叫 / 回呼：统一 {@link AbsVoiceCallFragment}。
 */
class VoiceCallingActivity : FragmentContainerActivity() {

    /**
     * Both stay null when the intent or its extras are missing, and createFragment then picks the
     * receiver fragment.
     */
    private var callUser: User? = null
    private var callParams: VoiceCallParams? = null

    override fun initOnCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.anim_top_in, R.anim.anim_top_out)
        // Parsing must come first because handleFloatView and createFragment both read callParams.
        parseIntentExtras()
        handleFloatView(callParams?.callId)
        replaceFragment(
            fragmentContainerViewId,
            createFragment(),
            null
        )
        NotificationHelper.getInstance().setBadgeCount(2)
        EventDispatcher.post(CallWaitingDismissEvent())
        VideoPlayerManager.pauseAll()
    }

    override fun isDark(): Boolean = false

    override fun onDestroy() {
        NotificationHelper.getInstance().updateBadge(2)
        NotificationHelper.getInstance().resetBadgeCount()
        VoiceCallManager.setForegroundActivity(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        WelroRoManager.getInstance().dismissFloat()
    }

    private fun createFragment(): AbsVoiceCallFragment<*, *, *, *> {
        return if (callParams?.isCaller() == true) {
            VoiceCallSenderFragment.newInstance(callUser, callParams)
        } else {
            VoiceCallReceiverFragment.newInstance(callUser, callParams)
        }
    }

    private fun parseIntentExtras() {
        val intent = intent ?: return
        callUser = intent.getSerializableExtra("EXTRA_KEY_USER") as? User
        // Extras are read with the keys that start writes, and a value of another type becomes
        // null instead of throwing.
        callParams = intent.getParcelableExtra<Parcelable>("EXTRA_KEY_PARAMS") as? VoiceCallParams
    }

    /**
     * The float is only dismissed when it shows this same call id. A missing local id, a different
     * id or no floating call releases the float manager. For example, floatCallId "a" with callId
     * "a" dismisses, while "a" with "b" releases. The final dismissFloat runs in every case.
     */
    private fun handleFloatView(callId: String?) {
        val floatInfo = WelroRoManager.getInstance().getCallInfo()
        val floatCallId = floatInfo?.callId
        LoganLogger.debug(TAG, "handleFloatView: callId = $callId, floatCallId = $floatCallId")

        if (WelroRoManager.getInstance().getCallInfo() != null) {
            if (TextUtils.isEmpty(callId)) {
                WelroRoManager.getInstance().release("handleFloatView===2")
            } else if (TextUtils.equals(floatCallId, callId)) {
                WelroRoManager.getInstance().dismissFloat()
            } else {
                WelroRoManager.getInstance().release("handleFloatView===1")
            }
        } else {
            WelroRoManager.getInstance().release("handleFloatView===2")
        }
        WelroRoManager.getInstance().dismissFloat()
    }

    companion object {

        fun start(context: Context?, user: User?, params: VoiceCallParams?) {
            // Nothing is launched while a room connection is active or when there is no context.
            if (ConnectManager.getConnectManager().isInRoom() || context == null) {
                return
            }
            ConnectionUtil.startService(context)
            VoiceCallManager.setForegroundActivity(ActivityUtils.getActivityByContext(context) as? FragmentActivity)
            val intent = Intent(context, VoiceCallingActivity::class.java).apply {
                putExtra("EXTRA_KEY_USER", user)
                putExtra("EXTRA_KEY_PARAMS", params)
                component = ComponentName(
                    Utils.getApp().packageName,
                    VoiceCallingActivity::class.java.name
                )
                // NEW_TASK allows a context that is not an activity to start this screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            }
            context.startActivity(intent)
        }
    }
}
