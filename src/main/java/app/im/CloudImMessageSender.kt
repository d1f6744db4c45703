/*
 * Builds instant-messaging messages for private chats (type 1) and group chats (type 8), then
 * sends them over the ChatManager connection as protobuf SKMsg packets. Chat beans go through
 * dispatchChatBean, which registers the message as pending and then either passes image or voice
 * payloads to an uploader or sends the message right away. Raw table data is first handed to
 * MessageDispatcher and then sent. Each send is queued on ImManager.runAsync, checks the
 * connection, records tracking, and reports the outcome through notifySendStatus, which posts a
 * MessageEvent on the main thread and writes the status through the message DAO.
 */
package app.im

import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import app.log.LoganLogger
import app.star.StarMessageListener
import chat.ChatManager
import com.google.protobuf.ByteString
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.bean.ChatBean
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.Relationship
import com.live.honey.bean.User
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.star.StarIMMessage
import com.live.honey.bean.im.star.StarPb.SKMsg
import com.live.honey.bean.im.star.StarPb.SKUser
import com.live.honey.bean.im.star.StarPbSendMsg
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.message.AudioUploadHelper
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.message.MessageImageUploader
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import device.util.StringUtils as StringHelper
import eventbus.EventBusHelper
import intimacy.IntimacyManager
import media.MediaPathHelper
import task.MainThread

object CloudImMessageSender {
    @JvmStatic
    fun buildGroupMessage(groupId: String?, tableIMData: TableIMData): CloudIMMessage? {
        // 8: 群聊
        return buildMessage(null, groupId, 8, tableIMData, false)
    }

    @JvmStatic
    fun buildPrivateMessage(
        toId: String?,
        tableIMData: TableIMData,
        sendMessageToMe: Boolean? = false
    ): CloudIMMessage? {
        // 1: 单聊
        return buildMessage(toId, null, 1, tableIMData, sendMessageToMe)
    }

    /**
     * Wraps the arguments in a CloudIMMessage, storing chatType as customArg1 and turning a null
     * sendMessageToMe into false.
     */
    @JvmStatic
    fun buildMessage(
        toId: String?,
        groupId: String?,
        chatType: Int,
        tableIMData: TableIMData,
        sendMessageToMe: Boolean?
    ): CloudIMMessage? {
        return CloudIMMessage.Builder()
            .to(toId)
            .groupId(groupId)
            .customArg1(chatType)
            .data(tableIMData)
            .sendMessageToMe(sendMessageToMe ?: false)
            .buildChat()
    }

    /**
     * 发送私密消息
     */
    fun sendUserChat(toId: String?, chatBean: ChatBean?) {
        // If either argument is null, the call returns without building or sending anything.
        if (toId == null || chatBean == null) return

        // The !! means a null result from ChatBean.convert throws, unlike the null checks above,
        // which return quietly.
        ChatBean.convert(chatBean)!!.let { tableIMData ->
            val cloudIMMessage = buildPrivateMessage(toId, tableIMData,false)
            if (cloudIMMessage == null) return

            dispatchChatBean(
                chatBean = chatBean,
                tableIMData = tableIMData,
                cloudIMMessage = cloudIMMessage,
                uploadScene = SliceUploadUtil.UploadScene.SCENE_UCHAT
            )
        }
    }

    /**
     * 发送群消息
     */
    fun sendGroupChat(groupId: String?, chatBean: ChatBean?) {
        groupId ?: return
        chatBean ?: return

        // Unlike the private path, groupId is also passed into convert.
        ChatBean.convert(chatBean, groupId)!!.let { tableIMData ->
            val cloudIMMessage = buildGroupMessage(groupId, tableIMData) ?: return
            dispatchChatBean(
                chatBean = chatBean,
                tableIMData = tableIMData,
                cloudIMMessage = cloudIMMessage,
                uploadScene = SliceUploadUtil.UploadScene.SCENE_GCHAT
            )
        }
    }

    /**
     * Copies the bean's msgID into tableIMData and then into the message, so the pending entry,
     * the uploaders and later status updates all share one id. The id is registered with
     * ImManager.addPendingMessage before any upload or send starts.
     */
    private fun dispatchChatBean(
        chatBean: ChatBean,
        tableIMData: TableIMData,
        cloudIMMessage: CloudIMMessage,
        uploadScene: SliceUploadUtil.UploadScene
    ) {
        tableIMData.id = chatBean.msgID
        cloudIMMessage.id = tableIMData.id
        ImManager.addPendingMessage(cloudIMMessage.id)

        // Image and voice beans go to upload helpers together with tableIMData and the built
        // message; every other item type is sent as it is.
        when (chatBean.itemType) {
            // 图片
            2 -> {
                // An image path that already passes isUrl or isRemotePath is sent without being
                // uploaded again.
                if (!isImageUploaded(chatBean)) {
                    MessageImageUploader().uploadImage(
                        uploadScene,
                        chatBean.imageUrl,
                        tableIMData,
                        cloudIMMessage,
                        true,
                        2
                    )
                } else {
                    sendCloudMessage(cloudIMMessage, tableIMData)
                }
            }

            // 语音
            4 -> {
                // Voice is always uploaded; unlike images, there is no check for a path that is
                // already remote.
                AudioUploadHelper().uploadAudio(
                    uploadScene,
                    chatBean.audioUrl,
                    tableIMData,
                    cloudIMMessage,
                    true,
                    2
                )
            }

            else -> {
                sendCloudMessage(cloudIMMessage, tableIMData)
            }
        }
    }

    /**
     * Returns true when either check passes, so a path only needs to satisfy one of the two.
     */
    private fun isImageUploaded(chatBean: ChatBean): Boolean {
        val isUrl = StringHelper.isUrl(chatBean.imageUrl)
        val isRemotePath = MediaPathHelper.isRemotePath(chatBean.imageUrl)
        return isUrl || isRemotePath
    }

    /**
     * 发送群消息
     */
    fun sendGroupData(groupId: String?, tableIMData: TableIMData) {
        // Unlike sendGroupChat, this path has no upload step and no pending registration; the
        // message is given to MessageDispatcher before the network send is queued.
        val cloudIMMessage = buildGroupMessage(groupId, tableIMData) ?: return

        MessageDispatcher.INSTANCE.handle(cloudIMMessage)

        sendCloudMessage(cloudIMMessage, tableIMData)
    }

    /**
     * 发送私信
     */
    fun sendPrivateData(
        toId: String?,
        user: User?,
        tableIMData: TableIMData,
        saveSession: Boolean = false,
        clickTunnelId: Int? = 0,
        classId: String? = null,
        classMark: String? = null,

    ) {
        val cloudIMMessage = buildPrivateMessage(toId, tableIMData) ?: return

        // 存会话列表
        if (saveSession && user != null) {
            // Sets category 2 on the caller's own User object before conversion, so the caller
            // sees the change as well.
            user.category = 2
            // toUserInfo returns null only for a null user, and the check above has already ruled
            // that out.
            toUserInfo(user)?.apply {
                ImManager.saveSession(this)
            }
        }

        MessageDispatcher.INSTANCE.handle(cloudIMMessage)

        sendCloudMessage(cloudIMMessage, tableIMData, clickTunnelId, classId, classMark)
    }

    /**
     * Only queues the work on ImManager.runAsync, so the caller returns before the connection
     * check or the send happens. clickTunnelId, classId and classMark are used only for click
     * tracking after the server acknowledges the message.
     */
    fun sendCloudMessage(
        cloudIMMessage: CloudIMMessage,
        tableIMData: TableIMData,
        clickTunnelId: Int? = 0,
        classId: String? = null,
        classMark: String? = null,
    ) {
        ImManager.runAsync {
            sendAsync(tableIMData, cloudIMMessage, clickTunnelId, classId, classMark)
        }
    }

    /**
     * Forwards to sendStarMessage, passing the CloudIMMessage where a StarIMMessage is expected.
     */
    private fun CloudImMessageSender.sendAsync(
        tableIMData: TableIMData,
        cloudIMMessage: CloudIMMessage,
        clickTunnelId: Int? = 0,
        classId: String? = null,
        classMark: String? = null
    ) {
        sendStarMessage(
            tableIMData,
            cloudIMMessage,
            clickTunnelId,
            classId,
            classMark
        )
    }

    private fun sendStarMessage(
        tableIMData: TableIMData,
        cloudIMMessage: StarIMMessage,
        clickTunnelId: Int? = 0,
        classId: String? = null,
        classMark: String? = null
    ) {
        // The try covers the connection check, the proto building and the send call. It does not
        // cover the listener callbacks, which run later.
        try {
            val connection = ChatManager.getConnection()
            // A missing client or an existing but disconnected client is reported as failed.
            if (connection == null || !connection.isConnected()) {
                val message = AndroidUtils.getString2(R.string.error_msg_network)
                Toaster.show(message)
                // 3: 发送失败
                notifySendStatus(cloudIMMessage, null, 3)
                return
            }

            // If body.arg1 is neither 1 nor 8, buildProtoMessage returns null and nothing in this
            // block runs. The connection is fetched again here, so a null connection at this point
            // also skips the send.
            buildProtoMessage(cloudIMMessage)?.let { cloudIMProto ->
                ChatManager.getConnection()?.let { conn ->
                    trackSentMessage(tableIMData, cloudIMMessage)
                    conn.send(StarPbSendMsg(cloudIMProto, object : StarMessageListener {
                        // On acknowledgement, status 2 is reported together with the ack, so the
                        // DAO stores the server's uniqueId and timestamp, and then click tracking
                        // runs.
                        override fun onMessage(msg: SKMsg?) {
                            // 2: 发送成功
                            notifySendStatus(cloudIMMessage, msg, 2)
                            processSentMessage(
                                tableIMData,
                                cloudIMMessage,
                                clickTunnelId,
                                classId,
                                classMark
                            )
                        }

                        // On error, the server's message em is shown, the message is marked failed
                        // (3), and both ec and em are logged.
                        override fun error(ec: Int, em: String) {
                            Toaster.show(em)
                            notifySendStatus(cloudIMMessage, null, 3)
                            LoganLogger.fatal("IM_CLOUD", "send message error: ec = $ec, em = $em")
                        }
                    }))
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and the message is marked failed.
            LoganLogger.info("IM_CLOUD", e.toString())
            notifySendStatus(cloudIMMessage, null, 3)
        }
    }

    /**
     * Chooses fields by body.arg1. Value 1 sets a recipient with setTo; value 8 sets setGid and
     * attaches the sender's uid, avatar and name as an SKUser. Any other value, including a null
     * body, gives null. The timestamp is taken when the packet is built, not from the stored
     * message.
     */
    private fun buildProtoMessage(cloudIMMessage: StarIMMessage): SKMsg? {
        val cloudIMProto: SKMsg?
        val firstArg = cloudIMMessage.body?.arg1
        when {
            firstArg == 1 -> {
                cloudIMProto = SKMsg.newBuilder()
                    .setFr(cloudIMMessage.from) // 消息发送人
                    .setTimeStamp(System.currentTimeMillis()) // 时间戳
                    .setTo(cloudIMMessage.to) // 要发送过去的username
                    .setUniqueId(cloudIMMessage.id) // 消息uuid
                    .setType(cloudIMMessage.body.arg1) // 消息类型
                    .setData(ByteString.copyFrom(cloudIMMessage.body.data)) // 消息数据Data
                    .build()
            }
            firstArg == 8 -> {
                cloudIMProto = SKMsg.newBuilder()
                    .setFr(cloudIMMessage.from)
                    .setTimeStamp(System.currentTimeMillis())
                    .setUniqueId(cloudIMMessage.id)
                    .setType(cloudIMMessage.body.arg1)
                    .setData(ByteString.copyFrom(cloudIMMessage.body.data))
                    .setGid(cloudIMMessage.groupId)
                    .setFrUser(
                        SKUser.newBuilder()
                            .setUid(cloudIMMessage.fromUser?.uid)
                            .setAvatar(cloudIMMessage.fromUser?.avatar)
                            .setName(cloudIMMessage.fromUser?.name)
                    )
                    .build()
            }
            else -> {
                cloudIMProto = null
            }
        }
        return cloudIMProto
    }

    /**
     * A failure (3) posts its event after 500 ms, and any other status posts at once. The DAO
     * update is queued separately on ImManager.runAsync, so the event and the database write are
     * not ordered against each other.
     */
    private fun notifySendStatus(cloudIMMessage: StarIMMessage, ack: SKMsg?, sendStatus: Int) {
        val delay = sendStatus == 3
        MainThread.postDelayed({
            postMessageEvent(cloudIMMessage, sendStatus)
        }, if (delay) 500L else 0L)
        ImManager.runAsync { updateSendState(sendStatus, ack, cloudIMMessage) }
    }
    /**
     * The event uses code 5 and carries a pair of message id and status.
     */
    private fun postMessageEvent(cloudIMMessage: StarIMMessage, sendStatus: Int) {
        EventBusHelper.post(
            MessageEvent(5, Pair<String, Int>(cloudIMMessage.id, sendStatus))
        )
    }
    /**
     * On success (2), the status and the ack's timestamp are written under the ack's uniqueId, and
     * nothing is written if ack is null. Any other status is written under the local message id.
     */
    private fun updateSendState(sendStatus: Int, ack: SKMsg?, cloudIMMessage: StarIMMessage) {
        if (sendStatus == 2) {
            ack?.let {
                ImManager.messageDao().updateSendResult(it.uniqueId, sendStatus, it.timeStamp)
            }
        } else {
            ImManager.messageDao().updateSendStatus(cloudIMMessage.id, sendStatus)
        }
    }

    /**
     * For private messages, the opposite user's identity is read from the session cache and may be
     * null if the recipient isn't cached. Group messages pass the fixed values 1000 and 2. Any
     * other arg1 records nothing.
     */
    private fun trackSentMessage(tableIMData: TableIMData, cloudIMMessage: StarIMMessage) {
        // track用
        val oppositeSession = ImManager.sessionCache().get(cloudIMMessage.to)
        val imTracker = ChatTracker
        val messageType = imTracker.getMessageType(tableIMData)
        cloudIMMessage.body?.let {
            if (it.arg1 == 1) {
                imTracker.trackImSend(
                    messageType,
                    oppositeSession?.userIdentity,
                    1
                )
            } else if (it.arg1 == 8) {
                imTracker.trackImSend(
                    messageType,
                    1000,
                    2
                )
            }
        }
    }

    /**
     * Runs after the server acknowledges the message. A private message is skipped entirely when
     * the recipient has no cached session; otherwise it reports friend flag 1 or 2 from
     * Relationship.isFriend, the session's category and uid, the click parameters, and the
     * intimacy level for "im". A group message reports fixed values, the group id and 0, without
     * the click parameters.
     */
    private fun processSentMessage(
        tableIMData: TableIMData,
        cloudIMMessage: StarIMMessage,
        clickTunnelId: Int?,
        classId: String?,
        classMark: String?
    ) {
        val oppositeSession = ImManager.sessionCache().get(cloudIMMessage.to)
        // track用
        val isFriend = oppositeSession != null && Relationship.isFriend(oppositeSession.relationship)
        val imTracker = ChatTracker
        val messageType = imTracker.getMessageType(tableIMData)
        cloudIMMessage.body?.let {
            when (it.arg1) {
                1 -> {
                    if (oppositeSession == null) return@let
                    imTracker.trackClickSend(
                        messageType,
                        oppositeSession.userIdentity,
                        1,
                        if (isFriend) 1 else 2,
                        oppositeSession.category,
                        oppositeSession.uid,
                        clickTunnelId,
                        classId,
                        classMark,
                        IntimacyManager.getLevel("im", oppositeSession.uid)
                    )
                }
                8 -> {
                    imTracker.trackClickSend(
                        messageType,
                        1000,
                        2,
                        1000,
                        1000,
                        cloudIMMessage.groupId,
                        0
                    )
                }
            }
        }
    }

    /**
     * Copies the User fields into a ChatSessionInfo through its builder, and a null user gives
     * null.
     */
    fun toUserInfo(user: User?): ChatSessionInfo? {
        return user?.run {
            ChatSessionInfo.ChatSessionInfoBuilder()
                .uid(user.uid)
                .nickname(user.nickname)
                .sign(user.sign)
                .avatar(user.avatar)
                .userIdentity(user.userIdentity)
                .identify(user.identify)
                .relationship(user.relationship)
                .avatarBorder(user.avatarBorder)
                .category(user.category)
                .bubble(user.bubble)
                .build()
        }
    }
}
