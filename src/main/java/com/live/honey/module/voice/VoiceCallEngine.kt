/*
 * Holds the peer user, the call parameters and a connecting flag for one voice call, and turns
 * them into a call screen launch. Callers fill this state through the chaining setters and then
 * call startCall. startCall stops on a missing callId or an existing call, opens the call screen
 * directly for auto-answer, or asks VoiceCallManager.checkCall and finishes in CallCheckCallback.
 * The callback reads the same singleton fields, so they stay set until the check returns. reset
 * clears user, params and connecting but leaves channel as it was.
 */
package com.live.honey.module.voice

import appcontext.AppContextHolder
import app.welroro.WelroRoManager
import com.live.honey.bean.ChatParams
import com.live.honey.bean.User
import com.live.honey.bean.call.CallCheckInfo
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import call.link.ConnectionUtil
import app.log.LoganLogger

/**
 * 通话引擎核心类
 */
object VoiceCallEngine {

    // 当前对端用户信息
    private var user: User? = null

    // 当前通话参数
    private var params: VoiceCallParams? = null

    // 是否正在连接通话
    private var connecting = false

    // 当前通话频道
    private var channel: String? = null

    // 获取当前通话参数（对外提供只读访问）
    fun getParams(): VoiceCallParams? {
        return params
    }

    // 获取当前对端用户信息（对外提供只读访问）
    fun getUser(): User? {
        return user
    }

    // 判断是否正在连接通话（对外提供状态查询）
    fun isConnecting(): Boolean {
        return connecting
    }

    /**
     * 重置引擎实例（仅重置对端信息/参数/连接状态，保留单例）
     */
    fun resetInstance(instance: VoiceCallEngine) {
        instance.reset()
    }

    /**
     * 获取当前通话频道
     */
    fun getChannel(): String? {
        return channel
    }

    /**
     * 判断设备是否处于繁忙状态（正在通话/通话悬浮窗）
     */
    fun isBusy(): Boolean {
        // Busy is broader than calling: it is also true when WelroRoManager reports isSuspended,
        // even with no link and no call screen.
        return isCalling() || WelroRoManager.getInstance().isSuspended
    }

    /**
     * 判断是否正在通话（连接成功/通话页面显示）
     */
    fun isCalling(): Boolean {
        // 合并判断两个状态（底层连接/页面显示）
        return ConnectionUtil.getInstance().isLinked || isCallScreenShown()
    }

    /**
     * 判断当前是否存在通话页面（VoiceCallingActivity）
     */
    fun isCallScreenShown(): Boolean {
        // 遍历所有Activity
        for (activity in ActivityUtils.getActivityList()) {
            // Every activity ActivityUtils tracks is checked, so a VoiceCallingActivity anywhere
            // in the stack counts, not only the top one; an empty list gives false.
            if (activity is VoiceCallingActivity) {
                return true
            }
        }
        return false
    }

    /**
     * 重置引擎状态（清空对端/参数/连接状态）
     */
    fun reset() {
        // channel is not cleared here, so getChannel keeps returning the last value after a reset.
        user = null
        params = null
        connecting = false
    }

    /**
     * 设置连接状态（链式调用，返回自身实例）
     */
    fun setConnecting(isConnecting: Boolean): VoiceCallEngine {
        this.connecting = isConnecting
        return this
    }

    /**
     * 设置当前通话核心参数（链式调用，返回自身实例）
     */
    fun setParams(params: VoiceCallParams): VoiceCallEngine {
        this.params = params
        return this
    }

    // Sets the calling flag on the current params; chains like the other setters.
    fun setCalling(calling: Boolean): VoiceCallEngine {
        // Does nothing while params is null, so setParams must run first for the flag to be kept.
        params?.isCalling = calling
        return this
    }

    /**
     * 设置当前对端用户信息（链式调用，返回自身实例）
     */
    fun setUser(user: User?): VoiceCallEngine {
        this.user = user
        return this
    }

    /**
     * 启动通话（含忙检测/自动接听/接口校验）
     * @return 自身实例，支持链式调用
     */
    fun startCall(): VoiceCallEngine {
        // callId为空，直接返回（无有效通话ID）
        if (params?.callId.isNullOrEmpty()) {
            // A null params also ends here, because a null callId counts as null-or-empty; the
            // state is not reset on this path.
            return this
        }

        // 正在通话：提示用户+重置状态
        if (isCalling()) {
            // The in-call check runs before the auto-answer branch, so even an auto-answer request
            // is dropped and the state cleared while another call is linked or on screen.
            Toaster.show(AndroidUtils.getString(R.string.text_in_call_start_voice_call))
            reset()
            LoganLogger.debug("VoiceCallTag", "[VoiceCallEngine ] : The Channel is Idle ! ")
            return this
        }

        // 自动接听场景：直接拉起通话页面，跳过接口检测
        if (params?.isAutoAnswer == true) {
            // The current user and params are handed to the call screen before reset clears the
            // fields, so the engine is free again right after the launch.
            VoiceCallingActivity.start(AppContextHolder.getContext(), user, params)
            reset()
            return this
        }

        // 调用接口检测通话，结果在回调中处理
        VoiceCallManager.checkCall(
            params?.callId,
            params?.serverTimeStamp,
            CallCheckCallback(),
        )
        // Returns before the check completes; user and params stay set so the callback can read
        // them later.
        return this
    }

    /**
     * 通话检测接口回调
     * 处理接口成功/失败/完成的逻辑
     */
    class CallCheckCallback : ApiCallback<CallCheckInfo>() {

        /**
         * 接口调用成功：校验实体 → 补全参数 → 拉起通话页面
         * @param code 接口返回码
         * @param data 通话检测实体
         */
        override fun onSuccess(code: Int, data: CallCheckInfo?) {
            super.onSuccess(code, data)
            // 实体为空，直接返回
            if (data == null) {
                return
            }

            // 补全参数：补充对端ID/描述
            LoganLogger.debug("VoiceCallTag", "[VoiceCallEngine ] : Calling Succeed ! ")
            // remoteId is taken from the response only when it is missing locally and the response
            // user has a uid, so an existing remoteId is never overwritten; desc is always
            // replaced, even with null.
            if (params?.remoteId.isNullOrEmpty() && !data.user?.uid.isNullOrEmpty()) {
                getParams()?.apply {
                    remoteId = data.user!!.uid
                }
            }
            getParams()?.desc = data.desc

            // 拉起通话页面
            VoiceCallingActivity.start(AppContextHolder.getContext(), user, params)
        }

        /**
         * 接口调用失败：错误处理（401/其他错误）
         * @param code 错误码
         * @param message 错误信息
         */
        override fun onError(code: Int, message: String?) {
            // A 401 skips super.onError entirely; the chat page opens only if connecting is still
            // true and the top activity is alive.
            if (code == 401) {
                // 401：连接中且栈顶页面存活时，打开与对端的聊天页面
                if (isConnecting() && ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                    // The chat target is built from params?.remoteId, which is null if params has
                    // already been cleared.
                    val cp = ChatParams.Builder()
                        .user(User(params?.remoteId))
                        .build()
                    // 跳转聊天页面
                    ChatActivity.start(
                        ActivityUtils.getTopActivity(),
                        cp,
                    )
                }
            } else {
                // 其他错误码，调用父类默认处理
                super.onError(code, message)
            }
            // The log and the service stop run for every error code, including 401, so any failed
            // check stops the connection service.
            LoganLogger.debug("VoiceCallTag", "[VoiceCallEngine ] : Calling Error ! ")

            // 停止通话服务
            ConnectionUtil.stopService(AppContextHolder.getContext())
        }

        /**
         * 接口调用完成：重置引擎状态（无论成功/失败都执行）
         */
        override fun onFinish() {
            super.onFinish()
            // Clears user, params and connecting through resetInstance, so the next startCall
            // begins from empty state; channel is left untouched.
            resetInstance(VoiceCallEngine)
        }
    }
}
