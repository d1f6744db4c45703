/*
 * Wraps the voice-call, say-hi and follow server requests so that each result reaches the caller's
 * ApiCallback, and shows the incoming-call dialog and recharge prompts. When a call request, call
 * start or follow fails with code 20405, a recharge confirm dialog opens through showPrompt, and
 * the error is still forwarded. Shared state is one tracked VoiceCallReceiverDialog plus a
 * foreground and a background activity set from outside, which showIncomingCall uses while a call
 * is in progress. register must run before onEventCalling can receive CallEvents.
 * checkFirstCallRemind chains a one-time reminder, the balance check and the caller's start
 * action.
 */
package com.live.honey.module.voice

import app.profile.FollowRepository
import com.live.honey.bean.FollowResult
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.greenrobot.eventbus.Subscribe
import call.link.ConnectionUtil
import app.welroro.WelroRoManager
import callapi.CallInfoRequest
import app.call2.CallPreRequest
import app.call2.CallRequest
import callapi.CallStartRequest
import app.call2.CallerWaitingRequest
import app.call2.CheckCallRequest
import app.call2.GetEntranceGotoRequest
import app.call2.InviteRequest
import app.call2.SayHiWaitingRequest
import app.call2.VoiceCallEntranceRequest
import app.log.LoganLogger
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ActionResult
import com.live.honey.bean.call.CallCheckInfo
import com.live.honey.bean.call.CallResult
import com.live.honey.bean.call.CallWaitingBean
import com.live.honey.bean.call.MemberVoiceCallPreBean
import com.live.honey.bean.call.VoiceCallEntranceBean
import com.live.honey.module.dialog.VoiceCallReceiverDialog
import com.live.honey.module.voice.dialog.VoiceCallFirstRemindDialog
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.PreferenceKeys
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import callback.ConfirmCallback
import life.LifeHoldable
import org.greenrobot.eventbus.ThreadMode
import payment.PaymentApi
import eventbus.EventBusHelper
import callevent.CallEvent

object VoiceCallManager {

    @JvmField
    val instance = this

    /**
     * The one tracked receiver dialog. It is cleared by its own dismiss listener and by
     * unregister, and read by showIncomingCall, updateCallId and isDialogShowing.
     */
    private var dialog: VoiceCallReceiverDialog? = null
    /**
     * Fallback host for the incoming-call dialog while a call is in progress. Unlike
     * foregroundActivity, it is not checked for being alive before use.
     */
    private var backgroundActivity: FragmentActivity? = null
    /**
     * Preferred host for the incoming-call dialog during a call, used only while it is still
     * alive.
     */
    private var foregroundActivity: FragmentActivity? = null

    /**
     * Only stores the reference; nothing in this object clears it, so callers pass null to drop an
     * activity.
     */
    fun setForegroundActivity(activity: FragmentActivity?) {
        this.foregroundActivity = activity
    }

    fun setBackgroundActivity(activity: FragmentActivity?) {
        this.backgroundActivity = activity
    }

    /**
     * A null or empty uid fails at once with code 500 and sends no request. Otherwise the request
     * is bound to lifeHoldable and sent with executeSingleFirst.
     */
    fun requestCall(
        lifeHoldable: LifeHoldable? = null,
        uid: String?,
        targetType: String?,
        scene: Int?,
        callBack: ApiCallback<CallResult>,
        onDismiss: DialogDismissListener? = null

    ) {
        if (TextUtils.isEmpty(uid)) {
            callBack.onError(500, "uid is NULL")
            return
        }
        // The uid ?: "" only satisfies the non-null parameter, since empty and null were already
        // rejected above.
        CallRequest(uid ?: "", targetType)
            .holdBy(lifeHoldable)
            .executeSingleFirst(object : ApiCallback<CallResult>() {
                override fun onSuccess(loadType: Int, data: CallResult?) {
                    super.onSuccess(loadType, data)
                    callBack.onSuccess(loadType, data)
                }

                override fun onError(errorCode: Int, em: String) {
                    when (errorCode) {
                        // A type 1 prompt is opened without a status, so the recharge stats get a
                        // null source.
                        20405 -> showPrompt(1, scene, em, onDismiss)
                    }
                    callBack.onError(errorCode, em)
                }
            })
    }

    /**
     * Sends the pre-call check through executeRequest, so the base callback handling runs before
     * these overrides forward anything.
     */
    fun requestMemberCallPre(
        lifeHoldable: LifeHoldable? = null,
        sceneType: String? = null,
        sceneId: Int = 0,
        targetType: String? = null,
        callback: ApiCallback<MemberVoiceCallPreBean>?
    ) {
        executeRequest(
            request = CallPreRequest(sceneType, targetType),
            lifeHoldable = lifeHoldable,
            callback = object : ApiCallback<MemberVoiceCallPreBean?>() {
                override fun onSuccess(code: Int, data: MemberVoiceCallPreBean?) {
                    // Status 2 or 3 is still delivered as success, but it is counted as a failed
                    // call click. These are the same values checkBalance treats as insufficient.
                    if (data?.status == 2 || data?.status == 3) {
                        VoiceCallStatReporter.clickCallFailed(code, sceneId)
                    }
                    callback?.onSuccess(code, data)
                }

                override fun onError(code: Int, message: String?) {
                    // Every error is reported with its code and sceneId before it is forwarded.
                    VoiceCallStatReporter.clickCallFailed(code, sceneId)
                    callback?.onError(code, message)
                }
            }
        )
    }

    /**
     * Sends an InviteRequest for uid under the same empty-uid guard as requestCall, forwarding
     * both outcomes unchanged.
     */
    fun requestCallCancel(
        lifeHoldable: LifeHoldable?,
        uid: String?,
        callBack: ApiCallback<BaseApiBean>
    ) {
        if (TextUtils.isEmpty(uid)) {
            callBack.onError(500, "uid is NULL")
            return
        }
        InviteRequest(uid ?: "")
            .holdBy(lifeHoldable)
            .executeSingleFirst(object : ApiCallback<BaseApiBean>() {
                override fun onSuccess(loadType: Int, data: BaseApiBean?) {
                    super.onSuccess(loadType, data)
                    callBack.onSuccess(loadType, data)
                }

                override fun onError(errorCode: Int, em: String) {
                    callBack.onError(errorCode, em)
                }
            })
    }

    /**
     * Unlike most requests here, this one is not bound to a LifeHoldable and is sent with
     * executeSingleLast. A null uid is passed through unchecked.
     */
    fun requestCallStart(
        uid: String?,
        callback: ApiCallback<BaseApiBean>,
        scene: Int? = null,
        onDismiss: DialogDismissListener? = null
    ) {
        val request = CallStartRequest(uid, scene)

        request.executeSingleLast(object : ApiCallback<BaseApiBean>() {
            override fun onError(errorCode: Int, em: String?) {
                when (errorCode) {
                    // Type 2 reports the say-hi recharge stats rather than the call recharge ones.
                    20405 -> showPrompt(2, scene, em, onDismiss)
                }
                callback.onError(errorCode, em)
            }

            override fun onSuccess(loadType: Int, data: BaseApiBean?) {
                super.onSuccess(loadType, data)
                callback.onSuccess(loadType, data)
            }
        })
    }

    /**
     * Follows uid. Error 20405 also pops the say-hi recharge prompt; the error is still forwarded.
     */
    fun follow(
        uid: String?,
        callback: ApiCallback<in BaseApiBean>,
        scene: Int? = null,
        onDismiss: DialogDismissListener? = null
    ) {
        // The callback is declared ApiCallback<in BaseApiBean>, so the FollowResult can be handed
        // straight to it.
        FollowRepository.followUser(uid, callback = object : ApiCallback<FollowResult>() {
            override fun onSuccess(loadType: Int, data: FollowResult?) {
                super.onSuccess(loadType, data)
                callback.onSuccess(loadType, data)
            }

            override fun onError(errorCode: Int, em: String?) {
                when (errorCode) {
                    20405 -> showPrompt(2, scene, em, onDismiss)
                }
                callback.onError(errorCode, em)
            }
        })
    }

    /** The greeting check of the follow-up list: the same follow, with its say-hi prompt scene. */
    fun checkUserStatus(uid: String?, callback: ApiCallback<in BaseApiBean>, scene: Int? = null) =
        follow(uid, callback, scene)

    /**
     * Fetches call info with executeSingleFirst, bound to lifeHoldable.
     */
    fun requestCallInfo(
        lifeHoldable: LifeHoldable? = null,
        loadType: Int,
        callback: ApiCallback<CallWaitingBean>? = null
    ) {
        CallInfoRequest(loadType)
            .holdBy(lifeHoldable)
            .executeSingleFirst(object : ApiCallback<CallWaitingBean>() {
                override fun onSuccess(loadType: Int, data: CallWaitingBean?) {
                    super.onSuccess(loadType, data)
                    callback?.onSuccess(loadType, data)
                }

                override fun onError(errorCode: Int, em: String?) {
                    // When callback is null, callback?.onError yields null and the elvis runs the
                    // base error handling. When a callback is given, only the callback sees the
                    // error.
                    callback?.onError(errorCode, em) ?: super.onError(errorCode, em)
                }
            })
    }


    /**
     * Same forwarding as requestCallInfo, but sent with plain execute instead of
     * executeSingleFirst.
     */
    fun requestWaitingInfo(
        lifeHoldable: LifeHoldable? = null,
        loadType: Int,
        callback: ApiCallback<CallWaitingBean>? = null
    ) {
        CallerWaitingRequest(loadType)
            .holdBy(lifeHoldable)
            .execute(object : ApiCallback<CallWaitingBean>() {
                override fun onSuccess(loadType: Int, data: CallWaitingBean?) {
                    super.onSuccess(loadType, data)
                    callback?.onSuccess(loadType, data)
                }

                override fun onError(errorCode: Int, em: String?) {
                    callback?.onError(errorCode, em) ?: super.onError(errorCode, em)
                }
            })
    }

    /**
     * Returns silently, with no stats and no dialog, when there is no live top activity. Type 1
     * means call recharge and type 2 means say-hi recharge. status is used only by type 1.
     */
    fun showPrompt(
        type: Int,
        scene: Int? = null,
        message: String?,
        onDismiss: DialogDismissListener?,
        status: Int? = null
    ) {
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity == null || !ActivityUtils.isActivityAlive(currentActivity)) return

        // Example: type 1 with status 2 gives source "1", status 3 gives "0", and any other status
        // gives null. Type 2 always gives null.
        val source = when (type) {
            1 -> {
                when (status) {
                    2 -> "1"
                    3 -> "0"
                    else -> null
                }
            }

            else -> null
        }
        if (type == 1) {
            VoiceCallStatReporter.showCallRecharge(source)
        } else if (type == 2) {
            VoiceCallStatReporter.send("show_sayhi_recharge")
        }
        // The show statistic is already sent before this, even if the factory returns null and no
        // dialog appears.
        MaterialDialogFactory.createConfirmCancelDialog(currentActivity)?.apply {
            message(text = message.orEmpty())
            positiveButton(R.string.text_recharge) {
                when (type) {
                    1 -> VoiceCallStatReporter.clickCallRecharge(source)
                    2 -> VoiceCallStatReporter.send("click_sayhi_recharge")
                }
                // The activity is checked again because the button may be pressed after it has
                // gone. onDismiss runs only when the wallet was actually opened.
                if (ActivityUtils.isActivityAlive(currentActivity)) {
                    WalletActivity.open(currentActivity, 0)
                    onDismiss?.onDismiss()
                }
            }
            negativeButton(R.string.btn_cancel) {
                when (type) {
                    // For type 2, a receipt is sent with scene fixed at 1, except when scene is 1,
                    // where nothing is sent. Example: scene 3 gives sendReceipt(1, 1, 2). Any
                    // other type passes its own scene, which may be null.
                    2 -> if (scene != 1) PaymentApi.sendReceipt(1, 1, type)

                    else -> PaymentApi.sendReceipt(1, scene, type)
                }
            }
            show()
        }
    }

    /**
     * Both callId and token must be non-empty. Otherwise no request is made and callBack is never
     * invoked.
     */
    fun checkCall(
        callId: String?,
        token: String?,
        callBack: ApiCallback<CallCheckInfo>
    ) {
        if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(token)) {
            CheckCallRequest(callId!!, token!!)
                .execute(object : ApiCallback<CallCheckInfo>() {
                    override fun onSuccess(loadType: Int, callCheckInfo: CallCheckInfo?) {
                        super.onSuccess(loadType, callCheckInfo)
                        callBack.onSuccess(loadType, callCheckInfo)
                    }

                    override fun onError(errorCode: Int, em: String?) {
                        super.onError(errorCode, em)
                        callBack.onError(errorCode, em)
                    }
                })
        }
    }

    /**
     * Generic helper: it binds the request to lifeHoldable, sends it with executeSingleFirst and
     * runs the base handling before forwarding to the optional callback.
     */
    fun <T : BaseApiBean?> executeRequest(
        request: ApiRequestV1<T>,
        lifeHoldable: LifeHoldable?,
        callback: ApiCallback<T>?
    ) {
        request
            .holdBy(lifeHoldable)
            .executeSingleFirst(object : ApiCallback<T>() {
                override fun onSuccess(code: Int, data: T?) {
                    super.onSuccess(code, data)
                    callback?.onSuccess(code, data)
                }

                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    callback?.onError(code, message)
                }
            })
    }

    /**
     * Not bound to a lifecycle. Base handling runs first, then the result or error is forwarded.
     */
    fun requestCallEntrance(callBack: ApiCallback<VoiceCallEntranceBean>) {
        VoiceCallEntranceRequest().execute(
            object : ApiCallback<VoiceCallEntranceBean>() {
                override fun onSuccess(loadType: Int, data: VoiceCallEntranceBean?) {
                    super.onSuccess(loadType, data)
                    callBack.onSuccess(loadType, data)
                }

                override fun onError(errorCode: Int, em: String?) {
                    super.onError(errorCode, em)
                    callBack.onError(errorCode, em)
                }
            }
        )
    }

    /**
     * Only success reaches callback. Errors go to the base handling alone, so a caller waiting on
     * failure gets no call.
     */
    fun requestAction(
        target: String?,
        callback: ApiCallback<ActionResult>?
    ) {
        GetEntranceGotoRequest(target).execute(
            object : ApiCallback<ActionResult>() {
                override fun onSuccess(loadType: Int, data: ActionResult?) {
                    super.onSuccess(loadType, data)
                    callback?.onSuccess(loadType, data)
                }

                override fun onError(errorCode: Int, em: String?) {
                    super.onError(errorCode, em)
                }
            })
    }

    /**
     * Returns if there is no top activity. During a call, the host is chosen in this order: a live
     * foregroundActivity, then backgroundActivity, then the top activity.
     */
    fun showIncomingCall(callInfo: CallCheckInfo) {
        var activity = ActivityUtils.getTopActivity() ?: return
        if (VoiceCallEngine.isCalling()) {
            activity = foregroundActivity?.takeIf { ActivityUtils.isActivityAlive(it) } ?: backgroundActivity ?: activity
        }
        LoganLogger.debug("VoiceCallReceiverHelper", "activity$activity")
        if (ActivityUtils.isActivityAlive(activity)) {
            val voiceCallDialog = dialog
            // A new dialog replaces the tracked one only when none exists or its call state is 0.
            // Any other state keeps the existing instance.
            if (voiceCallDialog == null ||
                (voiceCallDialog != null && voiceCallDialog.getCallState() == 0)
            ) {
                dialog = VoiceCallReceiverDialog()
            }
            // Attached on every call so that any dismissal clears the tracked reference and the
            // next incoming call builds a fresh dialog.
            dialog?.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    dialog = null
                }
            })
            // A dialog that is already on screen gets its info updated in place instead of being
            // shown a second time.
            if (dialog != null && dialog?.isShowing() == true && dialog?.isAdded() == true) {
                dialog?.updateCallInfo(callInfo)
            } else {
                dialog?.setCallInfo(callInfo)
                // The as? cast yields null for a host that is not a FragmentActivity.
                dialog?.show(activity as? FragmentActivity)
            }
        }
    }

    /**
     * Calls exactly one of the two lambdas. A null bean or null status proceeds.
     */
    fun checkBalance(
        bean: MemberVoiceCallPreBean?,
        onInsufficient: (MemberVoiceCallPreBean) -> Unit,
        onProceed: () -> Unit
    ) {
        val status = bean?.status
        if ((status == 2 || status == 3)) {
            // status can equal 2 or 3 only when bean is non-null, so bean!! holds here.
            onInsufficient(bean!!)
        } else {
            onProceed()
        }
    }

    /**
     * needRemind gates the reminder, but the balance check and start action run in every path that
     * continues.
     */
    fun checkFirstCallRemind(
        bean: MemberVoiceCallPreBean?,
        manager: FragmentManager?,
        needRemind: Boolean,
        scene: Int?,
        onStartCall: () -> Unit
        ) {
        // If the balance is insufficient, a type 1 prompt is shown with the bean's status, so the
        // recharge stats get source "1" or "0".
        val keepGoingFunction = {
            checkBalance(bean, { b ->
                showPrompt(
                    1,
                    scene,
                    b.tip,
                    null,
                    b.status
                )
            }, onStartCall)
        }


        // Check whether the first-call reminder has already been shown
        val hasShownRemind = SPUtils.getInstance()
            .getBoolean(PreferenceKeys.VOICE_CALL_FIRST_REMIND, false)

        // Show the first-call reminder dialog if needed
        if (needRemind && !hasShownRemind && manager != null && !manager.isStateSaved) {
            val firstCallRemindDialog = VoiceCallFirstRemindDialog().apply {
                // Falls back to 10 when the bean or its price is null.
                remindMinutes = bean?.price ?: 10
                callback = (object : ConfirmCallback {
                    // The call continues only through confirm. Closing the reminder any other way
                    // starts nothing.
                    override fun onConfirm() {
                        keepGoingFunction()
                    }
                })

            }

            firstCallRemindDialog.show(manager, "VoiceCallFirstRemindDialogFragment")

            // Mark the reminder as shown
            SPUtils.getInstance().put(PreferenceKeys.VOICE_CALL_FIRST_REMIND, true)

            // Returns so the call does not start until the reminder is confirmed. A null or
            // state-saved manager skips the reminder and falls through.
            return
        }

        // Otherwise proceed with the call
        keepGoingFunction()
    }

    /**
     * True only when the tracked dialog is both showing and added.
     */
    fun isDialogShowing(): Boolean {
        return dialog?.isShowing() == true && dialog?.isAdded() == true
    }

    /**
     * Needed before onEventCalling gets events. As the object is a singleton, the registration
     * lasts until unregister.
     */
    fun register() {
        EventBusHelper.register(this)
    }

    fun unregister() {
        EventBusHelper.unregister(this)
        // Dropping the reference makes the next showIncomingCall create a new dialog.
        dialog = null
    }

    /**
     * Delivered on the main thread, so the dialog and the connection state are touched from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCalling(event: CallEvent?) {
        // Only events whose message type is 4 are handled. Other events are ignored.
        if (event?.message?.type == 4) {
            val callId = event.message?.call?.callId
            updateCallId(callId)
            // The status report is stopped and WelroRoManager reset only when the event's callId
            // matches the one ConnectionUtil currently holds.
            if (TextUtils.equals(callId, ConnectionUtil.getInstance().callId)) {
                ConnectionUtil.getInstance().stopStatusReport(callId)
                WelroRoManager.getInstance().reset()
            }
        }
    }

    fun updateCallId(callId: String?) {
        // The id is applied only to a dialog that is showing and added. Otherwise it is dropped.
        if (dialog?.takeIf { it.isShowing() && it.isAdded } != null) {
            dialog?.updateCallId(callId)
        }
    }

    /**
     * Sends SayHiWaitingRequest with plain execute, running the base handling before forwarding
     * each outcome to the optional callback.
     */
    fun requestCallStatus(
        lifeHoldable: LifeHoldable? = null,
        loadType: Int,
        callback: ApiCallback<CallWaitingBean>? = null
    ) {
        SayHiWaitingRequest(loadType)
            .holdBy(lifeHoldable)
            .execute(object : ApiCallback<CallWaitingBean>() {
                override fun onSuccess(loadType: Int, data: CallWaitingBean?) {
                    super.onSuccess(loadType, data)
                    callback?.onSuccess(loadType, data)
                }

                override fun onError(errorCode: Int, em: String?) {
                    super.onError(errorCode, em)
                    callback?.onError(errorCode, em)
                }
            })
    }

}
