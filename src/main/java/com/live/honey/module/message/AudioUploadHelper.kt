/*
 * Uploads a recorded audio file, then sends the IM message that points to it. uploadAudio starts a
 * slice upload and returns at once, and AudioUploadCallback receives the result. On success the
 * callback writes the uploaded url into the audio data, rebuilds the message payload and sends it.
 * Every other outcome ends in onFail, which posts an event and stores status 3 for the message id.
 */
package com.live.honey.module.message

import app.emotion.ImManager
import app.im.CloudImMessageSender
import app.im.MessageDispatcher
import chat.ChatManager
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.base.request.UploadCallback
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.UploadBean
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.table.TableIMData
import com.welvavik.core.util.utilcode.util.NetworkUtils
import device.util.StringUtils
import eventbus.EventBusHelper
import java.io.File

class AudioUploadHelper {

    fun uploadAudio(
        scene: SliceUploadUtil.UploadScene,
        path: String,
        tableIMData: TableIMData,
        message: CloudIMMessage,
        isRetry: Boolean,
        action: Int? = 0,
        targetId: String? = "1000",
        actionScene: String? = "1000"
    ) {
        // Only a first attempt serializes tableIMData into the message and passes the message to
        // the dispatcher; a retry skips both, so the dispatcher is reached only on the first
        // attempt.
        if (!isRetry) {
            message.setData(TableIMData.toJson(tableIMData))
            MessageDispatcher.INSTANCE.handle(message)
        }
        val file = File(path)
        val type = SliceUploadUtil.UploadMediaType.MediaType_AMR
        // The callback keeps the caller's tableIMData and message objects, so the url set on
        // success lands on them; action, targetId and actionScene reach the sender unchanged.
        val uploadCallback = AudioUploadCallback(tableIMData, message, action, targetId, actionScene)
        SliceUploadUtil.uploadFile("/rawapi/media/upload", file, type, scene, uploadCallback)
    }

    class AudioUploadCallback(
        private val data: TableIMData,
        private val message: CloudIMMessage,
        private val action: Int?,
        private val targetId: String?,
        private val actionScene: String?
    ) : UploadCallback {

        override fun onSuccess(uploadBean: UploadBean) {
            if (!StringUtils.isValidUrl(uploadBean.url)) {
                onFail()
                return
            }
            // The message is sent only when the network is connected and there is no IM link yet
            // or it is connected. Every other case falls through to onFail.
            if (NetworkUtils.isNetworkConnected()) {
                val currentConversation = ChatManager.getConnection()
                if (currentConversation == null || currentConversation.isConnected) {
                    // audioId must be set before toJson so that the serialized data carries the
                    // uploaded url.
                    data.audio.audioId = uploadBean.url
                    message.setData(TableIMData.toJson(data))
                    message.body.data = message.customData
                    CloudImMessageSender.sendCloudMessage(
                        message, data, action, targetId, actionScene
                    )
                    return
                }
            }
            onFail()
        }

        override fun onProgressUpdate(currentProgress: Long, totalProgress: Long) {
        }

        override fun onFail() {
            EventBusHelper.post(MessageEvent(5, Pair(message.id, 3)))
            ImManager.updateSendStatus(message.id, 3)
        }
    }
}
