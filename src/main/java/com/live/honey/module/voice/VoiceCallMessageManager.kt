/*
 * Keeps the in-call message feed. Call messages and gift chat messages arrive through EventBus
 * background subscribers, are filtered to the active call, turned into list items and stored in a
 * capped list, and the single listener is told about each new item. Gift items are built as styled
 * text: the sender name with color and size spans, then the gift text, an optional icon image span
 * and a count. Crystal task messages take a separate path that merges task lists into the shared
 * call info and writes it back. register and release pair the bus subscription, and release also
 * empties the list and drops the listener.
 */
package com.live.honey.module.voice

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import appcontext.AppContextHolder
import org.greenrobot.eventbus.Subscribe
import eventbus.EventBusHelper
import app.welroro.WelroRoManager
import com.live.honey.bean.im.IntimacyCallTip
import com.live.honey.bean.im.MessageBody
import com.live.honey.bean.im.VoiceCallMessage
import com.live.honey.bean.im.VoiceCallTipMessage
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.live.proto.Live
import com.live.honey.live.proto.PbChatMsg
import com.live.honey.util.AndroidUtils
import com.live.honey.view.CenteredImageSpan
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.VibrateUtils
import call.link.ConnectionUtil
import callevent.CallEvent
import app.im.JsonParser
import listeners.VoiceCallListener
import app.log.LoganLogger
import org.greenrobot.eventbus.ThreadMode
import app.text.filter.TextUtils2
import formatter.NameFormatter
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.Collections

/**
 * 通话消息管理器
 * 管理通话中的消息列表，格式化礼物消息，并通过事件总线接收通话消息
 */
object VoiceCallMessageManager {

    /**
     * Exposes the object itself as a static field, so Java callers can reach it as
     * VoiceCallMessageManager.instance.
     */
    @JvmField
    val instance = this

    // 全局存储的消息列表
    private val messages = Collections.synchronizedList(mutableListOf<MultiItemEntity>())

    // 是否已注册事件总线
    private var registered = false

    // 监听器
    private var listener: VoiceCallListener? = null

    /**
     * 获取消息列表的副本
     */
    fun getMessages(): MutableList<MultiItemEntity> {
        // The lock is held while copying, because iterating a synchronized list is not atomic on
        // its own; callers get a snapshot that later adds and removals do not change.
        synchronized(messages) {
            return ArrayList(messages)
        }
    }

    /**
     * 处理文字聊天礼物消息
     */
    fun handleGiftMessage(chatMsg: Live.ChatMsg) {
        // 仅在通话中处理礼物消息（类型 5）
        if (chatMsg.type != 5 || !VoiceCallEngine.isCalling()) {
            // Only type 5 is handled here, and only while VoiceCallEngine.isCalling holds; unlike
            // handleMessage, no callId comparison is made.
            return
        }

        // 没有礼物详情则不处理
        if (chatMsg.gift == null) return

        // The sender part is appended before the gift part, so the name always leads the line.
        val builder = SpannableStringBuilder()
        // 添加发送者信息（昵称 + 文字颜色）
        appendSender(builder, chatMsg.nickname, chatMsg.nicknameColor)
        // 添加礼物信息
        appendGiftMessage(builder, chatMsg)
        // 将消息加入通话聊天列表（不震动）
        addMessage(MessageBody(1, builder), false)
    }

    /**
     * 添加发送者信息到构建器
     */
    fun appendSender(builder: SpannableStringBuilder, nickname: String?, nicknameColor: String) {
        val name = TextUtils2.normalizeWhitespace(nickname)
        // senderStart marks where this call's text begins, so the color and size spans cover only
        // the name and the first space even when the builder already has content.
        val senderStart = builder.length
        // 拼接名字
        builder.append(String.format("%s", NameFormatter.format(name)))
        builder.append(" ") // 额外空格（排版）
        // 设置名字颜色
        val nameColor = PbChatSpanUtil.parseColor(nicknameColor, R.color.chat_sign_color)
        // With INCLUSIVE_EXCLUSIVE, text appended after the span end gets no style, which keeps
        // the second space appended below unstyled.
        builder.setSpan(ForegroundColorSpan(nameColor), senderStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // 设置字体大小（13dp）
        builder.setSpan(
            AbsoluteSizeSpan(13, true),
            senderStart,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        // 样式范围之外的空格
        builder.append(" ")
    }

    /**
     * 添加礼物信息到构建器
     */
    fun appendGiftMessage(builder: SpannableStringBuilder, chatMsg: Live.ChatMsg?) {
        // Returns before appending anything when the message or its gift is null, leaving the
        // builder unchanged.
        if (chatMsg?.gift == null) return

        val gift = chatMsg.gift
        // 赠送描述文字
        val giftText = AndroidUtils.getString(R.string.gift_send)
        builder.append(giftText)

        // 加载礼物图标（带超时，避免卡顿）
        val drawable = PbChatSpanUtil.loadDrawableWithTimeout(
            AppContextHolder.getContext(),
            gift.url,
            AndroidUtils.dpToPx(16), // 礼物图标宽度（dp 转 px）
            AndroidUtils.dpToPx(16) // 礼物图标高度
        )
        // When the icon does not load in time, the icon part is skipped and the send text runs
        // straight into the count.
        if (drawable != null) {
            drawable.setBounds(0, 0, AndroidUtils.dpToPx(16), AndroidUtils.dpToPx(16))
            PbChatSpanUtil.adaptDensity(drawable) // 适配屏幕密度
            // 用 "\u200F" 占位符承载礼物图标
            val placeholderStart = builder.length
            builder.append("\u200F ") // 看不见的占位符 + 空格
            // The image span covers only the first placeholder character; the spaces and the
            // second placeholder around the icon stay plain text.
            builder.setSpan(CenteredImageSpan(drawable), placeholderStart, placeholderStart + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("\u200F ") // 图标后的占位符 + 空格
        }

        // 礼物数量文本
        val giftCountText = AndroidUtils.getString(R.string.text_gift_count)
        val formattedGiftCount = NameFormatter.format(gift.giftCount.toString())
        // text_gift_count is used as a format pattern, with the formatted count as its single
        // argument.
        builder.append(String.format(giftCountText, formattedGiftCount))
    }

    /**
     * 添加通话消息（文字/自定义提示），内部处理震动+列表管理
     */
    fun addMessage(mb: MultiItemEntity, shouldVibrate: Boolean) {
        // 消息数量上限
        val maxSize = 500
        // When 500 items are already held, the oldest is removed before the add, so the list holds
        // at most 500.
        if (messages.size >= maxSize) {
            messages.removeAt(0) // 超出上限移除第一条
        }
        messages.add(mb)

        // 按需震动 70 毫秒
        if (shouldVibrate) {
            // Vibration of 70 ms happens only when the caller asks for it; gift and intimacy items
            // pass false.
            VibrateUtils.vibrate(70L)
        }

        // 通知监听器有新消息
        listener?.onTipReceived(mb)
    }

    /**
     * 处理通话核心消息（如文字消息、亲密度消息）
     * @param callMsg 解析后的 VoiceCallMessage
     * @param originalJson 原始 JSON（用于亲密度消息的 IntimacyCallTip）
     */
    fun handleMessage(
        callMsg: VoiceCallMessage?,
        originalJson: String?,
    ) {
        // 没有 call 内容直接返回
        val callContent = callMsg?.call

        // Messages without call content are logged and dropped before any call state is checked.
        if (callContent == null) {
            LoganLogger.fatal("VoiceCallMessageManager", "handleMessage: call is null")
            return
        }

        LoganLogger.debug("VoiceCallMessageManager", "handleMessage: call = $callContent")

        // TextUtils.equals treats two nulls as equal, so a message without a callId matches a
        // connection without one.
        val isSameCall = TextUtils.equals(
            callContent.callId,
            ConnectionUtil.getInstance().callId,
        )

        // 仅通话中 + 同一通话 才处理消息
        if (!VoiceCallEngine.isCalling() || !isSameCall) {
            // Both conditions must hold, an active call and a matching callId; anything else is
            // dropped without a log.
            return
        }

        // 按消息类型处理
        when (callMsg!!.type) {
            // Type 5 splits by subType: 3 is parsed again from the raw JSON as an intimacy tip,
            // and any other subType stores the call content itself, vibrating when its vibration
            // flag is set.
            5 -> {
                if (callContent.subType == 3) {
                    // 亲密度消息：解析 IntimacyCallTip 后加入列表（不震动）
                    val intimacyTip = parseIntimacyTip(originalJson)
                    if (intimacyTip != null) {
                        addMessage(intimacyTip, false)
                    } else {
                        LoganLogger.fatal("VoiceCallMessageManager", "handleMessage: parse intimacy tip failed")
                    }
                } else {
                    // 普通消息：跟随震动配置
                    addMessage(callContent, callContent.vibration)
                }
            }

            // Type 8 updates crystal tasks and adds nothing to the message list.
            8 -> {
                // 水晶任务消息：调用 handleCrystalTask 处理
                handleCrystalTask(callContent)
            }

            else -> {
                // 其他类型消息：不处理
            }
        }
    }

    /**
     * 解析亲密度消息（从原始 JSON 中提取 IntimacyCallTip）
     */
    fun parseIntimacyTip(json: String?): IntimacyCallTip? {
        // Null or empty JSON, or a parse result of another type, gives null, which the caller logs
        // as a failure.
        if (json.isNullOrEmpty()) return null
        val voiceCallTipMsg = JsonParser.parseJson(json, VoiceCallTipMessage::class.java) as? VoiceCallTipMessage
        return voiceCallTipMsg?.`call`
    }

    /**
     * 处理水晶任务消息，合并任务列表并更新通话信息
     */
    fun handleCrystalTask(messageBody: MessageBody) {
        // 1. 获取当前通话信息
        val callInfoBean = WelroRoManager.getInstance().callInfo
        // Without call info from WelroRoManager there is nothing to merge into, so the message is
        // ignored.
        if (callInfoBean == null) {
            LoganLogger.fatal("VoiceCallMessageManager", "handleCrystalTask: callInfoBean is null")
            return
        }

        // 2. 合并任务列表
        val oldTasks = callInfoBean.crystalTask?.list ?: emptyList()
        // A mutable copy is edited, so the stored list object is not changed until list is
        // reassigned below.
        val mergedTasks = oldTasks.toMutableList()
        val newTasks = messageBody.crystalTask?.list ?: emptyList()

        // 遍历新任务，替换旧列表中相同 ID 的任务
        for (newTask in newTasks) {
            // 在旧任务中查找相同 ID 的任务索引
            val matchIndex = mergedTasks.indexOfFirst { it.type == newTask.type }
            // Tasks are matched by type, and each new task replaces the first existing one with
            // that type. Example: old [A1, B1] with new [B2, C1] gives [A1, B2] after this loop.
            if (matchIndex != -1) {
                mergedTasks[matchIndex] = newTask // 替换旧任务（更新进度）
            }
        }
        // 列表中还没有的任务追加到末尾
        for (newTask in newTasks) {
            // The second pass appends types not yet present, so the example ends as [A1, B2, C1];
            // when new tasks repeat an unseen type, only the first of them is appended.
            if (mergedTasks.none { it.type == newTask.type }) {
                mergedTasks.add(newTask)
            }
        }

        // 3. 更新通话信息中的任务列表+水晶总数
        callInfoBean.crystalTask?.apply {
            // crystalSum falls back to 0 when the message has no crystal task; if the stored call
            // info has no crystalTask, neither the sum nor the merged list is saved.
            crystalSum = messageBody.crystalTask?.crystalSum ?: 0
            list = mergedTasks
        }

        // 4. 通知 UI 更新任务
        listener?.onCallInfoUpdate(callInfoBean)

        // 5. 写回通话信息
        WelroRoManager.getInstance().setCallInfo(callInfoBean)
    }

    /**
     * 注册事件总线
     */
    fun register() {
        // The registered flag keeps the subscription from being made twice.
        if (!registered) {
            EventBusHelper.register(this)
            registered = true
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        if (registered) {
            EventBusHelper.unregister(this)
            registered = false
        }

        // Emptying the shared list here means the next call starts with no message history.
        messages.clear()
        listener = null
    }

    /**
     * 移除监听器（仅当传入的是当前监听器时）
     */
    fun removeListener(callListener: VoiceCallListener?) {
        // The identity check lets a screen drop only its own listener without clearing one set
        // later by another screen.
        if (callListener != null && listener === callListener) {
            this.listener = null
        }
    }

    /**
     * 设置消息监听器
     */
    fun setListener(callListener: VoiceCallListener?) {
        // Only one listener is held; setting a new one replaces the previous one, and null clears
        // it.
        listener = callListener
    }

    /**
     * 事件总线：监听通话消息事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventCalling(event: CallEvent?) {
        // 仅处理类型 5 和类型 8（水晶任务）的消息
        val msgType = event?.message?.type ?: 0
        // Only types 5 and 8 reach handleMessage, which switches on the type again; a missing
        // event or message gives 0 and is dropped.
        if (msgType != 5 && msgType != 8) {
            return
        }
        // 调用公共消息处理方法
        handleMessage(event?.message, event?.json)
    }

    /**
     * Gift chat messages arrive as PbChatMsg events on a background thread; only inner messages of
     * type 5 are passed on, and handleGiftMessage checks the type again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventGiftChatMsg(msg: PbChatMsg?) {
        if (msg == null) return
        if (msg.msg != null && msg.msg!!.type == 5) {
            handleGiftMessage(msg.msg!!)
        }
    }
}
