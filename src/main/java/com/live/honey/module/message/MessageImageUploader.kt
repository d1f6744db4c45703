/*
 * Uploads the image of a chat message in slices, then sends the message. When the file is
 * compressed, its width and height go into TableIMData, and unless skipSend is set the message is
 * serialized and handed to MessageDispatcher. After upload it checks the URL, the network, the
 * chat connection and the server audit in that order. A failed URL, network or connection check
 * goes through onError, while an audit rejection goes out as a MessageIdEvent. When every check
 * passes, the image URL is stored in TableIMData, the message body is filled and sent, and the URL
 * is saved locally on the main thread.
 */
package com.live.honey.module.message

import android.text.TextUtils
import api.ApiClient
import chat.ChatManager
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.base.request.SliceUploader
import com.live.honey.base.request.UploadListener
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.UploadBean
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.util.BitmapUtils
import com.live.honey.widget.mediapicker.MediaUriToCache
import com.welvavik.core.util.utilcode.util.NetworkUtils
import device.util.StringUtils
import app.group.event.MessageIdEvent
import eventbus.EventBusHelper
import app.emotion.ImManager
import app.im.CloudImMessageSender
import app.im.MessageDispatcher
import apirequest.ImageAuditRequest
import org.json.JSONException
import org.json.JSONObject

class MessageImageUploader {

    /**
     * 检查上传后的图片地址，服务端返回错误码时通知错误监听
     * @return true=通过, false=未通过或请求失败
     */
    fun checkUploadResult(url: String): Boolean {
        val request = ImageAuditRequest(url)
        val response = request.executeSync()
        // The result comes only from the raw response text; a null body counts as not passed.
        val body = response.rawResponse
        if (body == null) return false

        return try {
            val json = JSONObject(body)
            // optInt returns 0 when "ec" is absent, so a reply such as {"em":"x"} with no ec
            // counts as passed.
            val ec = json.optInt("ec")
            val em = json.optString("em", "")

            when {
                ec == 0 -> true
                // A non-zero ec with an empty em counts as not passed. Only a non-zero ec that
                // carries a message reaches the error listener.
                TextUtils.isEmpty(em) -> false
                else -> {
                    ApiClient.instance().errorListener()?.onError(ec, em, null)
                    false
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON is logged and treated as not passed, the same as a rejection.
            e.printStackTrace()
            false
        }
    }

    /**
     * 上传图片消息
     * @param skipSend 为 true 时压缩完成后不更新并分发本地消息
     */
    fun uploadImage(
        scene: SliceUploadUtil.UploadScene,
        path: String,
        tableIMData: TableIMData,
        message: CloudIMMessage,
        skipSend: Boolean,
        flag: Int? = 0,
        source: String? = "1000",
        sourceTag: String? = "1000"
    ) {
        SliceUploader("/rawapi/media/upload", SliceUploadUtil.UploadMediaType.MediaType_JPG, scene)
            .setListener(object : UploadListener() {
                override fun onCompressed(compressedPath: String) {
                    // Dimensions are written before the skipSend return, so they are filled even
                    // when no local message is dispatched; onUploadSuccess re-reads them only if
                    // one is still zero.
                    val size = BitmapUtils.readImageDimensions(compressedPath)
                    tableIMData.image.w = size[0]
                    tableIMData.image.h = size[1]

                    if (skipSend) return

                    message.data = TableIMData.toJson(tableIMData)
                    MessageDispatcher.INSTANCE.handle(message)
                }

                override fun onError() {
                    // The posted event and the stored state carry the same code 3 for message.id,
                    // so listeners and storage agree on the failure.
                    EventBusHelper.post(MessageEvent(5, Pair(message.id, 3)))
                    ImManager.updateMessageState(message.id, 3)
                }

                override fun onUploadSuccess(compressedPath: String, uploadBean: UploadBean) {
                    if (!StringUtils.isValid(uploadBean.url)) {
                        onError()
                        return
                    }

                    // A null connection does not fail this check; only a connection object that
                    // reports it is not connected does.
                    if (!NetworkUtils.isConnected()) {
                        onError()
                        return
                    }

                    val conversation = ChatManager.getConnection()
                    if (conversation != null && !conversation.isConnected) {
                        onError()
                        return
                    }

                    // 校验上传结果
                    if (!checkUploadResult(uploadBean.url)) {
                        // An audit rejection dispatches MessageIdEvent instead of calling
                        // onError, so the message state is not set to 3 here.
                        EventBusHelper.dispatch(MessageIdEvent(message.id))
                        return
                    }

                    // 补充宽高信息
                    if (tableIMData.image.w == 0 || tableIMData.image.h == 0) {
                        val size = BitmapUtils.readImageDimensions(compressedPath)
                        tableIMData.image.w = size[0]
                        tableIMData.image.h = size[1]
                    }
                    // The previous imageID is captured before it is overwritten so it can be given
                    // a delete mark once the message is sent.
                    val oldUrl = tableIMData.image.imageID
                    tableIMData.image.imageID = uploadBean.url

                    message.data = TableIMData.toJson(tableIMData)
                    // The body is refilled from customData and customArg1 after message.data is
                    // set, and its size is taken from customData.
                    message.body.data = message.customData
                    message.body.arg1 = message.customArg1
                    message.body.size = message.customData.size

                    // 发送消息
                    CloudImMessageSender.sendCloudMessage(message, tableIMData, flag, source, sourceTag)

                    // 更新本地缓存
                    ImManager.runOnMain {
                        // Saving the URL and recording the delete mark run through
                        // ImManager.runOnMain, after sendCloudMessage has been called.
                        saveUploadedImage(message, uploadBean, oldUrl)
                    }
                }

                private fun saveUploadedImage(message: CloudIMMessage, uploadBean: UploadBean, oldUrl: String?) {
                    ImManager.instance().saveImageUrl(message.id, uploadBean.url)
                    MediaUriToCache.recordDeleteMark(oldUrl!!)
                }
            })
            .uploadImageAsync(path)
    }
}
