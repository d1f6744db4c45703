package com.live.honey.module.message.chat

import android.text.TextUtils
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.bean.ChatBean
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.message.AudioUploadHelper
import com.live.honey.module.message.MessageImageUploader
import app.im.CloudImMessageSender
import app.emotion.ChatInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class ChatPresenter: BasePresenter<ChatView>() {


    /**
     * coroutineScope suspends until every child launched inside block finishes, so the caller
     * resumes only after all of that work is done.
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

    /**
     * As with the audio variant, a zero or negative delayTime runs block at once.
     */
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

    private suspend fun unReadMessageCoroutine(message:ChatInfo)=coroutineScope{
        // With no view attached, the hint is dropped.
        mvpView?.showInputHint(message)
    }

    private suspend fun loadDataListCoroutine(list:ArrayList<ChatBean>,refresh:Boolean)=coroutineScope{
        mvpView?.showMessages(list,refresh)
    }

    private suspend fun loadDataEmptyCoroutine(refresh:Boolean)=coroutineScope{
        // Passes a new empty list rather than null, with refresh forwarded unchanged.
        mvpView?.showMessages(arrayListOf(),refresh)
    }

    private suspend fun uploadAudioCoroutine(path:String,during:Long)=coroutineScope{
        // An empty path sends and uploads nothing.
        if(TextUtils.isEmpty(path)) return@coroutineScope
        val msgData=TableIMData.TableIMDataBuilder().setType(4).setText(path).setDuration(during).build()
        val toId=peerIdOf
        // msgData!! throws if the builder returns null; a null message from buildPrivateMessage
        // ends the upload with nothing sent.
        val imMessage=CloudImMessageSender.buildPrivateMessage(toId,msgData!!,false)?:return@coroutineScope
        // first is passed on as isBlocked, second as isMsgLimit.
        val pair=computeReplyFlagsOf
        val audioManager=AudioUploadHelper()
        // chatType is null when sessionOf is null.
        audioManager.uploadAudio(
            scene=SliceUploadUtil.UploadScene.SCENE_UCHAT,
            filePath=path,
            imData=msgData,
            existingMessage=imMessage,
            isGroup=false,
            chatType=sessionOf?.type,
            isBlocked=pair.first,
            isMsgLimit=pair.second
        )
    }

    private suspend fun uploadImageCoroutine(path:String)=coroutineScope{
        // Same steps as the audio upload, but the path goes in as the image id, with no duration.
        if(TextUtils.isEmpty(path)) return@coroutineScope
        val msgData=TableIMData.TableIMDataBuilder().setType(2).setImageId(path).build()
        val toId=peerIdOf
        val imMessage=CloudImMessageSender.buildPrivateMessage(toId,msgData!!,false)?:return@coroutineScope
        val pair=computeReplyFlagsOf
        val imageManager=MessageImageUploader()
        imageManager.uploadImage(
            scene=SliceUploadUtil.UploadScene.SCENE_UCHAT,
            filePath=path,
            imData=msgData,
            existingMessage=imMessage,
            isGroup=false,
            chatType=sessionOf?.type,
            isBlocked=pair.first,
            isMsgLimit=pair.second
        )
    }

}
