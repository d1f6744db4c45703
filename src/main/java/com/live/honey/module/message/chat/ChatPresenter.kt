/*
 * Drives a one-to-one chat screen. It loads stored messages for one peer through ImManager,
 * converts them to ChatBean items and hands them to the view. It also sends message records,
 * audio, images and gifts, starts calls, and requests AI reply suggestions. init must run before
 * anything else, because most methods read context and peerId and return early without a
 * FragmentActivity or lifecycle owner. start then fetches init info, registers for EventBus events
 * and loads the first page. Storage work runs on Dispatchers.IO and view updates switch back to
 * Dispatchers.Main, while session, initInfo, lastRefreshTime and job are shared between those
 * coroutines and the main-thread event handlers.
 */
package com.live.honey.module.message.chat

import account.AccountManager2
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import social.api.ImInitInfoRequest
import social.api.P2PChatTaskRequest
import eventbus.EventBusHelper
import com.live.honey.bean.ChatAnchorTaskBean
import com.live.honey.bean.ChatBean
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.call.CallResult
import com.live.honey.bean.im.ChatCall
import com.live.honey.bean.im.ChatInitInfoBean
import com.live.honey.bean.im.ChatLockData
import com.live.honey.bean.im.ReceiveGiftData
import com.live.honey.bean.im.alert.UnlockInviteCallData
import com.live.honey.bean.im.reddot.ImAiChatSuggestion
import com.live.honey.bean.im.reddot.ImCallAndSayHiFreeStatusUpdate
import com.live.honey.bean.im.reddot.ImChatAnchorTaskEntrance
import com.live.honey.bean.im.reddot.ImChatCallPermission
import com.live.honey.bean.im.reddot.ImChatCountUnlock
import com.live.honey.bean.im.reddot.ImChatImagePermission
import com.live.honey.live.request.SendChatGiftRequest
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.util.utilcode.util.SPUtils
import app.coroutines.CoroutineErrorHandler
import app.group.event.MessageIdEvent
import life.LifeHoldable
import app.im.CloudImMessageSender
import app.emotion.ChatSessionInfo as ChatSessionEntity
import app.emotion.ImManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.log.LoganLogger
import app.im2.ChatNoticeFormatter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.ContextUtils
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.module.message.AudioUploadHelper
import com.live.honey.module.message.MessageImageUploader
import app.emotion.ChatInfo
import kotlinx.coroutines.coroutineScope

/**
 * P2P 聊天 Presenter
 */
class ChatPresenter : ChatPresenter2() {
    /**
     * coroutineScope suspends until block and every coroutine it launches have finished, and
     * rethrows the first failure among them.
     */
    private suspend fun runIoInContextScope(block: (suspend CoroutineScope.() -> Unit))=coroutineScope{
        block()
    }

    private suspend fun runIoInDefaultScope(block: (suspend CoroutineScope.() -> Unit))=coroutineScope{
        block()
    }

    // Waits for delayTime (when positive) before running the block.
    private suspend fun runIoDelayedForUploadAudio(delayTime:Long, block: (suspend CoroutineScope.() -> Unit))=coroutineScope{
        if(delayTime>0)delay(delayTime)
        block()
    }

    private suspend fun runIoDelayedInActivity(delayTime:Long, block: (suspend CoroutineScope.() -> Unit))=coroutineScope{
        if(delayTime>0)delay(delayTime)
        block()
    }

    private suspend fun runIoDelayedForUnreadMessage(delayTime:Long, block: (suspend CoroutineScope.() -> Unit))=coroutineScope{
        if(delayTime>0)delay(delayTime)
        block()
    }

    private suspend fun runIoDelayedForLoadData(delayTime:Long, block: (suspend CoroutineScope.() -> Unit))=coroutineScope{
        if(delayTime>0)delay(delayTime)
        block()
    }

    /**
     * Inherits the caller's dispatcher rather than switching to Main, so it must be called from
     * the main thread because it touches the view directly.
     */
    private suspend fun unReadMessageCoroutine(message:ChatInfo)=coroutineScope{
        mvpView?.showUnreadMessage(message)
    }

    private suspend fun loadDataListCoroutine(list:ArrayList<ChatBean>,refresh:Boolean)=coroutineScope{
        mvpView?.showMessages(list,refresh)
    }

    private suspend fun loadDataEmptyCoroutine(refresh:Boolean)=coroutineScope{
        mvpView?.showMessages(arrayListOf(),refresh)
    }

    /**
     * An empty path, which sendAudio produces from null, ends the upload before any record is
     * built.
     */
    private suspend fun uploadAudioCoroutine(path:String,during:Long)=coroutineScope{
        if(TextUtils.isEmpty(path)) return@coroutineScope
        // The one record built here goes both into the private message and to the uploader, so
        // both see the same path and duration.
        val msgData=TableIMData.TableIMDataBuilder().setType(4).setText(path).setDuration(during).build()
        val toId=peerId
        // msgData!! throws if the builder returns null, while a null message from
        // buildPrivateMessage quietly ends the send.
        val imMessage=CloudImMessageSender.buildPrivateMessage(toId,msgData!!,false)?:return@coroutineScope
        // first is passed on as targetId, second as actionScene.
        val pair=computeReplyFlags()
        val audioManager=AudioUploadHelper()
        // action is null when session is null.
        audioManager.uploadAudio(
            scene=SliceUploadUtil.UploadScene.SCENE_UCHAT,
            path=path,
            tableIMData=msgData,
            message=imMessage,
            isRetry=false,
            action=session?.type,
            targetId=pair.first,
            actionScene=pair.second
        )
    }

    /**
     * Mirrors uploadAudioCoroutine for images. The path goes in as the image id, and the same
     * reply flags and session type are passed under the uploader's source, sourceTag and flag
     * parameters.
     */
    private suspend fun uploadImageCoroutine(path:String)=coroutineScope{
        if(TextUtils.isEmpty(path)) return@coroutineScope
        val msgData=TableIMData.TableIMDataBuilder().setType(2).setImageId(path).build()
        val toId=peerId
        val imMessage=CloudImMessageSender.buildPrivateMessage(toId,msgData!!,false)?:return@coroutineScope
        val pair=computeReplyFlags()
        val imageManager=MessageImageUploader()
        imageManager.uploadImage(
            scene=SliceUploadUtil.UploadScene.SCENE_UCHAT,
            path=path,
            tableIMData=msgData,
            message=imMessage,
            skipSend=false,
            flag=session?.type,
            source=pair.first,
            sourceTag=pair.second
        )
    }


    /** 缓存当前会话信息（供其他方法通过 session 统一获取） */
    @Volatile
    internal var session: ChatSessionEntity? = null

    /** 最后刷新时间 */
    @Volatile
    private var lastRefreshTime: Long = 0

    /** 聊天初始化信息 */
    internal var initInfo: ChatInitInfoBean? = null

    /** Activity 上下文 */
    private var context: Context? = null

    /** 对方 ID */
    internal var peerId: String? = null

    /**
     * Completion signal for the AI suggestion request in flight. submitAiSuggestions creates it
     * and waits on it for up to 10 s, and a matching result event completes it. A newer request or
     * detachView cancels it.
     */
    private var job: CompletableDeferred<Unit>? = null

    /** Ai建议状态 */
    private var aiSuggestionState: Int = 0

    /** 入口 */
    private var entrance: Int? = 0

    /**
     * Created on first use. Its sessionId must equal a result's randomId before suggestions are
     * shown, and detachView clears it.
     */
    internal val suggestionManager by lazy { ChatSession() }

    /**
     * Passes null through as well, so the view receives a null lock when the event or init info
     * has none.
     */
    private fun showChatLock(chatLock: ChatLockData?) {
        getMvpView()?.onChatLock(chatLock)
    }

    /**
     * 按消息类型加载消息（用于Ai建议），限制 100 条
     */
    private fun loadMessagesByType(msgType: Int): List<TableIMData> {
        // Returns at most 100 stored messages of the given type for peerId. submitAiSuggestions
        // calls it with type 1 and reverses the result.
        return ImManager.getTypeMessageLimit(peerId, msgType, 100)
    }

    /** 获取会话对象 */
    fun getSession(): ChatSessionEntity? {
        return session
    }

    /** 查询消息类型数量，用于计算Ai建议消息数量 */
    private fun countTypeMessages(msgType: Int): Int {
        // handleAutoSubmitAiSuggestion calls this with type 1 and compares the result against the
        // configured automatic count.
        return ImManager.countTypeMessages(peerId, msgType)
    }

    /**
     * 自动提交 AI 建议
     */
    fun handleAutoSubmitAiSuggestion() {
        // For this fixed peer id, automatic suggestions are skipped entirely. start also never
        // fetches init info for it.
        val isExcludedChat = "312435" == peerId
        if (isExcludedChat) return
        val aiSuggestionEnabled = initInfo?.aiSuggestion?.enable ?: false
        if (!aiSuggestionEnabled) return
        // Any state other than 0 blocks another automatic request: 1 while a request is pending
        // and 2 while suggestions are shown.
        if (aiSuggestionState != 0) return

        val isChatLock = initInfo?.chatLock?.isShow ?: false
        if (isChatLock) return

        val activity = context ?: return
        // 有 LifecycleOwner 时使用其 lifecycleScope
        val lifecycleOwner = ContextUtils.findLifecycleOwner(activity)
        // The owner's lifecycleScope ties the work to the screen. The fallback scope further down
        // has no link to any lifecycle.
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch(
                Dispatchers.IO + CoroutineErrorHandler(-1, "")
            ) {
                val autoCount = initInfo?.aiSuggestion?.autoMessageCount ?: 0
                val sendCount = countTypeMessages(1)
                // Worked example: autoMessageCount 3 with two stored type-1 messages gives 2 < 3,
                // so a request is sent. A count of 0 disables automatic requests.
                // submitAiSuggestions starts its own coroutine, so this one ends at once.
                if (autoCount > 0 && sendCount < autoCount) {
                    submitAiSuggestions(true)
                }
            }
            return
        }

        // 如果没有 LifecycleOwner，使用 CoroutineScope
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        scope.launch {
            val autoCount = initInfo?.aiSuggestion?.autoMessageCount ?: 0
            val sendCount = countTypeMessages(1)
            if (autoCount > 0 && sendCount < autoCount) {
                submitAiSuggestions(true)
            }
        }
    }

    /** 查找其他有未读消息的会话 */
    private fun handleUnReadMessage() {
        // Only a FragmentActivity context supplies the lifecycleScope used here; any other context
        // skips the lookup.
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // The unread-session count is checked first, so the full chat list is read only when
            // some session has unread messages.
            val sessionCount = ImManager.getSessionDao().getUnreadSessionCount()
            if (sessionCount <= 0) return@launch
            val infoCount = ImManager.getChatInfoDao().getChatInfoCount()
            // Reads every chat entry, from offset 0 to the total count. It shows the first entry
            // that is not type "2", not the fixed notice id and not the current peer, and that has
            // unread messages. The loop stops at that first match.
            val chatInfos = ImManager.getChatInfoDao().getChatInfoList(0, infoCount)
            for (chatInfo in chatInfos) {
                if (chatInfo.type == "2") continue
                if (chatInfo.id == "INFORM_10000") continue
                if (chatInfo.id == peerId) continue
                val unreadCount = ImManager.getUnreadCount(chatInfo.id, chatInfo.type)
                if (unreadCount > 0) {
                    withContext(Dispatchers.Main) {
                        getMvpView()?.showUnreadMessage(chatInfo)
                    }
                    break
                }
            }
        }
    }

    /**
     * 加载对话消息
     * @param isRefresh true=首次进入刷新（加载最新消息），false=上滑加载更多（加载更旧消息）
     */
    fun loadData(isRefresh: Boolean) {
        // A refresh stamps the current time. Once a page arrives, the time of the page's last
        // element replaces it.
        if (isRefresh) {
            lastRefreshTime = System.currentTimeMillis()
        }

        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            val datas2 = loadChatMessages(isRefresh)
            // A null or empty page is still reported, as an empty list with the same refresh flag.
            if (datas2 == null || datas2.isEmpty()) {
                withContext(Dispatchers.Main) {
                    getMvpView()?.showMessages(arrayListOf<ChatBean>(), isRefresh)
                }
                return@launch
            }
            val beans = ArrayList<ChatBean>()
            // getOlderMessages reads this value as its time cut-off. The next load-more therefore
            // continues from the last element of this page.
            lastRefreshTime = datas2[datas2.size - 1].time
            // The session is looked up once and then reused. init resets it to null for a new
            // peer.
            if (session == null) {
                session = ImManager.getSessionDao().getSession(peerId)
            }
            // Walks the page from its last element to its first, so the view gets the reverse of
            // the DAO order. For example, DAO times 50, 40, 30 come out as beans 30, 40, 50.
            for (i in datas2.size - 1 downTo 0) {
                val data = datas2[i]
                // A record still at send state 1 is rewritten to 3 both in memory and in storage
                // before conversion, so the bean carries the stored value.
                if (data.sendState == 1) {
                    data.sendState = 3
                    ImManager.updateSendState(data.id, 3)
                }
                val bean = ChatBean.convert(data, session)
                // convert may return null, and such records are dropped, so beans can hold fewer
                // items than the page.
                if (bean != null) {
                    beans.add(bean)
                }
            }

            // 刷新时，应用P2P任务状态
            applyTaskStatus(beans, isRefresh)

            withContext(Dispatchers.Main) {
                getMvpView()?.showMessages(beans, isRefresh)
            }
        }
    }

    /**
     * 加载收到的礼物消息
     */
    fun loadReceiveGift() {
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // 从 DB 计算对方发来的未读消息数
            val unreadCount = ImManager.getUnreadCount(peerId, "1")
            LoganLogger.e("ChatPresenter", "unreadCount: $unreadCount")
            if (unreadCount > 0) {
                // The !! requires a non-null DAO result. From those records, ones the current user
                // sent are dropped, and of the rest only those carrying receiveGift data are kept.
                val recentAll = ImManager.getMessageDao().getMessages(peerId, 23, unreadCount)!!
                val recent = mutableListOf<TableIMData>()
                for (msg in recentAll) {
                    if (!AccountManager2.isCurrentUser(msg.from)) {
                        recent.add(msg)
                    }
                }
                val gifts = mutableListOf<ReceiveGiftData>()
                for (d in recent) {
                    val gift = d.receiveGift
                    if (gift != null) {
                        gifts.add(gift)
                    }
                }
                LoganLogger.e("ChatPresenter", "loadReceiveGift: $gifts")
                if (gifts.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        getMvpView()?.showReceivedGifts(gifts)
                    }
                }
            }
            // Runs whether or not gifts were found, and only after the unread count was read, so
            // that count reflects the state before this screen marked anything read.
            ImManager.markMessagesRead(peerId)
        }
    }

    fun handleIncomingMessage(data: TableIMData?) {
        // Null records and type 6 records are ignored before any coroutine starts.
        if (data == null || data.type == 6) return
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            if (session == null) {
                session = ImManager.getSessionDao().getSession(peerId)
            }
            // A record that convert cannot map ends the coroutine without touching the view.
            val bean = ChatBean.convert(data, session) ?: return@launch
            withContext(Dispatchers.Main) {
                getMvpView()?.showContent(bean)
            }
        }
    }

    /**
     * The view is told first and the field is stored second. handleAutoSubmitAiSuggestion proceeds
     * only while the stored value is 0.
     */
    fun setAiSuggestionState(state: Int) {
        getMvpView()?.onAiSuggestionState(state)
        aiSuggestionState = state
    }

    fun refreshMessageList() {
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // Waits 200 ms and then checks only the first chat entry, using the same type, notice
            // id, peer and unread filters as handleUnReadMessage.
            delay(200L)
            val chatInfos = ImManager.getChatInfoDao().getChatInfoList(0, 1)!!
            if (chatInfos.isNotEmpty()) {
                val chatInfo = chatInfos[0]
                if (chatInfo.type == "2") return@launch
                if (chatInfo.id == "INFORM_10000" || chatInfo.id == peerId) return@launch
                val unreadCount = ImManager.getUnreadCount(chatInfo.id, chatInfo.type)
                if (unreadCount > 0) {
                    withContext(Dispatchers.Main) {
                        getMvpView()?.showUnreadMessage(chatInfo)
                    }
                }
            }
        }
    }

    /** 注册事件总线 */
    private fun registerEventBus() {
        EventBusHelper.register(this)
    }

    fun resendMessage(bean: ChatBean?) {
        CloudImMessageSender.sendUserChat(peerId, bean)
    }

    fun sendTaskGift(id: String?, success: (() -> Unit)?) {
        // The request is held by the context when that context is a LifeHoldable. success runs
        // only from the success callback, and errors go to the base ApiCallback alone.
        SendChatGiftRequest(id, peerId).holdBy(context as? LifeHoldable)
            .execute(object : ApiCallback<BaseApiBean>() {
                override fun onSuccess(code: Int, bean: BaseApiBean?) {
                    super.onSuccess(code, bean)
                    success?.invoke()
                }
            })
    }

    fun sendMessage(tableIMData: TableIMData?) {
        if (tableIMData == null) return
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // Runs before the send. The stored first-send flag means tracking happens only for the
            // first message to each peer.
            recordFirstChatGuide()
            // Computed from the history as it stands before this send. With no stored messages,
            // both flags are "1".
            val flags = computeReplyFlags()
            CloudImMessageSender.sendPrivateData(
                peerId,
                null,
                tableIMData,
                false,
                session?.msgState,
                flags.first,
                flags.second
            )
            // With no cached session, msgState is passed as null and this update is skipped.
            session?.msgState = 2
        }
    }

    /**
     * Must precede start and every loading method. Resetting session makes the next load fetch the
     * session for the new peer.
     */
    fun init(context: Context?, peerId: String?, entrance: Int) {
        this.context = context
        this.peerId = peerId
        this.entrance = entrance
        session = null
    }

    /**
     * Requests the call with the fixed arguments "im" and 2. type is only handed back to the view
     * along with the call id and server timestamp. On error, the failure is reported with the
     * peer's userIdentity, or 0 when there is no init info.
     */
    fun startCall(type: Int) {
        VoiceCallManager.requestCall(
            context as? LifeHoldable,
            peerId,
            "im",
            2,
            object : ApiCallback<CallResult>() {
                override fun onSuccess(code: Int, result: CallResult?) {
                    super.onSuccess(code, result)
                    if (result != null) {
                        getMvpView()?.onVoiceCallCreated(result.callId, result.serverTimeStamp, type)
                    }
                }

                override fun onError(code: Int, em: String) {
                    super.onError(code, em)
                    VoiceCallStatReporter.clickCallFailed(code, initInfo?.remoteProfile?.userIdentity ?: 0)
                }
            },
            null
        )
    }

    /**
     * A null manager means the pre-check is sent with a null callback.
     */
    fun startCall(type: Int, manager: FragmentManager?, showDialog: Boolean) {
        // The pre-call check decides on the first-call reminder; its callback then starts the call.
        VoiceCallManager.requestMemberCallPre(
            context as? LifeHoldable,
            sceneId = initInfo?.remoteProfile?.userIdentity ?: 0,
            targetType = peerId,
            callback = manager?.let { VoiceCallPreCallback(it, showDialog, this, type) }
        )
    }

    /** Starts a call at the price type the chat init info holds. */
    fun inviteCall() {
        startCall(initInfo?.call?.priceType ?: 0)
    }

    fun getCallInfo(): ChatCall? = initInfo?.call

    /** Type 0 is a request the user asked for. */
    fun requestAiSuggestion(type: Int) {
        // Any non-zero type is tracked as an automatic request.
        submitAiSuggestions(type != 0)
    }

    fun changeAiSuggestion() {
        // Always tracked as a user request.
        submitAiSuggestions(false)
    }

    fun onKeyboardShown() {
        handleAutoSubmitAiSuggestion()
    }

    fun onAnchorTaskEntranceClick() {
        loadChatAnchorTask()
    }

    fun sendAudio(path: String?, duration: Long) {
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // A null path becomes empty, which uploadAudioCoroutine treats as nothing to send.
            uploadAudioCoroutine(path ?: "", duration)
        }
    }

    fun sendImage(path: String?) {
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            uploadImageCoroutine(path ?: "")
        }
    }

    /** 记录第一次发送消息 */
    private fun recordFirstChatGuide() {
        // Proceeds only when init info has a remote profile, and only once per peer. The key
        // combines peerId with the first-send key and is set to true after tracking.
        if (initInfo == null) return
        if (initInfo?.remoteProfile == null) return
        val sendMessageKey = PreferenceKeys.concat(peerId, PreferenceKeys.FIRST_SEND_MESSAGE)
        if (SPUtils.getInstance("SP_NAME_SETTING").getBoolean(sendMessageKey, false)) return

        // Looks among the adapter's items for a message from the peer with busType 1, and reports
        // "1" if one is found or "0" if none is.
        val firstChatData = getMvpView()?.getChatAdapter()?.items
            ?.firstOrNull { it.from == peerId && it.busType == 1 }
        ChatTracker.trackFirstMessage(
            ChatTracker.getRelationType(initInfo),
            "0",
            initInfo?.remoteProfile?.userIdentity ?: 0,
            if (firstChatData == null) "0" else "1",
            peerId
        )
        SPUtils.getInstance("SP_NAME_SETTING").put(sendMessageKey, true)
    }

    /** 提交 AI 建议 */
    fun submitAiSuggestions(autoRequest: Boolean? = false) {
        // The context is needed only to find a lifecycle owner. Without an owner, the block runs
        // in a standalone scope.
        val activity = context ?: return
        val block: suspend CoroutineScope.() -> Unit = {
            val textSb = SpannableStringBuilder()
            val datas = loadMessagesByType(1).reversed()
            for (i in datas.indices) {
                val item = datas[i]
                if (AccountManager2.isCurrentUser(item.from)) {
                    textSb.append("me")
                } else {
                    textSb.append("other")
                }
                textSb.append(":").append(item.text?.text ?: "")
                if (i < datas.size - 1) textSb.append("\n")
            }
            job?.cancel()
            val deferred = CompletableDeferred<Unit>()
            job = deferred
            suggestionManager.requestChat(peerId, textSb.toString())
            ChatTracker.send("click_imai_request") { map ->
                map!!.put("request_type", if (autoRequest == true) "automatic" else "user")
                map.put("request_imnum", datas.size)
            }
            withContext(Dispatchers.Main) {
                // State 1 marks the request as pending. The result event later moves it to 2, or
                // to 0 when no texts come back.
                setAiSuggestionState(1)
            }
            // 等待结果，最多 10s 超时
            val completed = withTimeoutOrNull(10000L) {
                // Completes only when the result handler calls complete. If a newer request or
                // detachView cancels the deferred, await throws instead, and the coroutine ends
                // before the cleanup below.
                deferred.await()
                true
            }
            if (completed != true) {
                // After a 10 s timeout, the state returns to 0 only while a session id is still
                // pending. The result handler clears sessionId when it delivers texts.
                val sessionId = suggestionManager.sessionId
                if (sessionId != null) {
                    withContext(Dispatchers.Main) {
                        setAiSuggestionState(0)
                    }
                }
            }
            if (job == deferred) {
                job = null
            }
        }
        val lifecycleOwner = ContextUtils.findLifecycleOwner(activity)
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch(
                Dispatchers.IO + CoroutineErrorHandler(-1, "")
            ) {
                block()
            }
            return
        }
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        scope.launch {
            block()
        }
    }

    /** 注销事件总线 */
    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

    fun loadMessagesFrom(targetId: String?, time: Long) {
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // Loads messages for targetId, which need not be peerId, starting from time. They are
            // converted with the cached session, which may be null, and handed to the view as a
            // load-more page, not a refresh.
            val msgs = ImManager.getMessageDao().getMessagesFrom(targetId, time)
            val beans = msgs.mapNotNull { ChatBean.convert(it, session) }
            withContext(Dispatchers.Main) {
                getMvpView()?.showMessages(beans, false)
            }
        }
    }

    fun markMessagesRead(targetId: String?) {
        val activity = context as? FragmentActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            ImManager.markMessagesRead(targetId)
        }
    }

    override fun detachView() {
        super.detachView()
        // Clearing the suggestion session first makes any late result fail the sessionId check.
        // Cancelling job ends a waiting submitAiSuggestions. The context is dropped last, and
        // after that the loading methods return early.
        suggestionManager.clearSessionId()
        job?.cancel()
        job = null
        ImManager.clearSession(peerId)
        unregisterEventBus()
        context = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImAiChatSuggestionResult(suggestion: ImAiChatSuggestion?) {
        // A result is accepted only for this peer and only when its randomId equals the pending
        // sessionId. A null suggestion, or no pending session, drops the event.
        if (peerId != suggestion?.remoteUid || suggestionManager.sessionId == null || suggestionManager.sessionId != suggestion?.randomId) {
            return
        }
        ChatTracker.send("status_imai_results_succ")

        val texts = suggestion?.texts
        // Empty texts reset the state to 0 but leave sessionId and job set, so the waiting request
        // runs until its 10 s timeout.
        if (texts.isNullOrEmpty()) {
            setAiSuggestionState(0)
            return
        }

        setAiSuggestionState(2)

        (getMvpView() as ChatView).showAiSuggestions(texts)
        // Clearing sessionId rejects duplicate results. Completing job wakes the waiting
        // submitAiSuggestions, which then skips its timeout reset.
        suggestionManager.sessionId = null
        job?.complete(Unit)
        job = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImCallAndSayHiFreeStatusUpdate(event: ImCallAndSayHiFreeStatusUpdate) {
        // Only category 1 updates the view and the cached call price type, and inviteCall later
        // reads that cached value.
        if (event.category != null && event.category!!.toInt() == 1) {
            getMvpView()?.onCallPriceTypeChanged(event.priceType)
            initInfo?.call?.priceType = event.priceType
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImChatAnchorTaskEntrance(event: ImChatAnchorTaskEntrance) {
        // Events for other peers are ignored. The cached init info is updated too, so later reads
        // see the new icon.
        if (peerId == event.remoteId) {
            getMvpView()?.showAnchorTaskEntrance(event.p2pTaskIcon)
            initInfo?.chatAnchorTask = event.p2pTaskIcon
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImChatCallPermission(event: ImChatCallPermission) {
        if (peerId == event.remoteId) {
            getMvpView()?.updateCallState(event.callPermission)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImChatCountUnlock(unlock: ImChatCountUnlock?) {
        // Unlike the other handlers, this one has no peer check, so every delivered unlock event
        // updates this screen's lock state.
        showChatLock(unlock?.chatLock)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImChatImagePermission(event: ImChatImagePermission) {
        if (peerId == event.remoteId) {
            getMvpView()?.updateImagePermission(event.imagePermission)
            initInfo?.imagePermission = event.imagePermission
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(messageEvent: MessageEvent) {
        // Chat types 3, 5, 8 and 6 are handled, and any other type is ignored.
        when (messageEvent.chatType) {
            3 -> {
                // 不论是不是当前聊天窗口，都刷新会话列表
                refreshMessageList()
                val messageData = messageEvent.data as? TableIMData

                if (messageData == null) return
                // Only a message whose sender or receiver is the peer reaches the view. Any other
                // message has only triggered the list refresh above.
                if (!TextUtils.equals(peerId, messageData.from) && !TextUtils.equals(peerId, messageData.to)) {
                    return
                }
                handleIncomingMessage(messageData)
            }

            5 -> {
                val msgCall = messageEvent.data as? Pair<*, *>
                if (msgCall == null) return
                // Expects a Pair of a String message id and a Number send state. Other element
                // types throw ClassCastException.
                getMvpView()?.updateSendState(msgCall.first as String, (msgCall.second as Number).toInt())
            }

            8 -> {
                val notice = messageEvent.data as? Pair<*, *>
                if (notice == null) return
                // Both elements of the pair must be Strings, or the cast throws.
                getMvpView()?.onMessageUpdated(notice.first as String, notice.second as String)
            }

            6 -> {
                val sessionNotice = messageEvent.data as? ChatSessionEntity
                if (sessionNotice == null) return
                getMvpView()?.updateSession(sessionNotice)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageDelete(event: MessageIdEvent?) {
        event?.msgId?.let {
            // Removal by id is passed to the view without any peer check.
            getMvpView()?.onMessageRemoved(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUnlockInviteCall(data: UnlockInviteCallData?) {
        // The invite is shown only when the event's user uid equals peerId.
        if (TextUtils.equals(data?.user?.uid, peerId)) {
            getMvpView()?.showUnlockInviteCall(data)
        }
    }

    override fun onUpFetch() {
        // 上滑加载更多历史消息（加载更旧的消息），isRefresh=false
        loadData(false)
    }

    /**
     * 加载 P2P 初始化信息 + 首次加载消息
     */
    fun start() {
        // The fixed peer id skips init info, event-bus registration and gift loading, and only
        // loads the first page.
        if ("312435" == peerId) {
            loadData(true)
            return
        }

        // loadData and loadReceiveGift below start right away without waiting for this request, so
        // the first page can reach the view before onChatInit.
        ImInitInfoRequest(peerId).holdBy(context as? LifeHoldable)
            .execute(object : ApiCallback<ChatInitInfoBean>() {
                override fun onSuccess(code: Int, bean: ChatInitInfoBean?) {
                    super.onSuccess(code, bean)
                    bean?.let { data ->
                        registerEventBus()
                        initInfo = data
                        getMvpView()?.onChatInit(data)
                        handleUnReadMessage()
                        // 上锁信息
                        showChatLock(data.chatLock)
                        val activity = context as? FragmentActivity
                        if (activity != null) {
                            activity.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
                                loadChatAnchorTask()
                            }
                        }
                    }
                }
            })
        loadData(true)
        loadReceiveGift()
    }

    /**
     * P2P任务卡片状态应用
     * 刷新时，根据 session 数据更新最后一条关系消息的任务状态
     */
    private fun applyTaskStatus(beans: List<ChatBean>?, isRefresh: Boolean) {
        // Only refreshes are touched, and only when a session is stored for the peer.
        if (beans == null || !isRefresh) return
        val peerSession = ImManager.getSessionDao().getSession(peerId) ?: return
        // Scans from the end of the list and skips the current user's messages. The first
        // relation-type bean found gets the session's task status and icon, so at most one bean
        // changes.
        for (i in beans.size - 1 downTo 0) {
            if (AccountManager2.isCurrentUser(beans[i].from)) continue
            if (ChatNoticeFormatter.isRelationType(beans[i].itemType)) {
                beans[i].taskStatus = peerSession.taskStatus
                beans[i].taskIcon = peerSession.taskIcon
                break
            }
        }
    }

    /**
     * 加载聊天锚点任务
     * P2P 获取任务状态，更新 UI
     */
    fun loadChatAnchorTask() {
        // A null or empty peer id sends no request. Errors go to the base callback and nothing
        // else is done.
        if (peerId.isNullOrEmpty()) return
        P2PChatTaskRequest(peerId).holdBy(context as? LifeHoldable)
            .executeSingleFirst(object : ApiCallback<ChatAnchorTaskBean>() {
                override fun onSuccess(code: Int, bean: ChatAnchorTaskBean?) {
                    super.onSuccess(code, bean)
                    getMvpView()?.showAnchorTask(bean)
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                }
            })
    }

    /**
     * 计算首次发消息和发聊天消息标记
     */
    private fun computeReplyFlags(): Pair<String, String> {
        // The first flag says whether any of up to 100 recent messages exist, and the second
        // whether the current user sent any of them. For example, history only from the peer gives
        // ("2", "1"), and a null or empty history gives ("1", "1").
        val listHistory = ImManager.getRecentMessages(peerId, 100)
        val firstSend = if (listHistory != null && listHistory.isNotEmpty()) "2" else "1"
        val dataList = listHistory?.filter { it.from == AccountManager2.getUid() }
        val firstChat = if (dataList != null && dataList.isNotEmpty()) "2" else "1"
        return Pair(firstSend, firstChat)
    }

    /**
     * 加载聊天消息
     * 首次加载(refresh=true)：调用 getLatestMessages(peerId, 20)，无 time 条件
     * 上滑加载(refresh=false)：调用 getOlderMessages(peerId, 20, lastRefreshTime)，时间往前
     */
    private fun loadChatMessages(refresh: Boolean): List<TableIMData>? {
        return if (refresh) {
            // 首次刷新：不限制时间，始终返回最新的 20 条
            ImManager.getMessageDao().getLatestMessages(peerId, 20)
        } else {
            // 上滑加载更多：传入 lastRefreshTime（上一批最旧消息的时间），往前翻历史
            ImManager.getMessageDao().getOlderMessages(peerId, 20, lastRefreshTime)
        }
    }

    companion object
}
