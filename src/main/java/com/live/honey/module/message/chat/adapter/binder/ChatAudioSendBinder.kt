/*
 * Binds sent voice-message rows. It follows the same playback flow as the receive binder, sharing
 * state through the adapter's backgroundUrl, and adds a bus-type badge and send state. It shows no
 * avatar border or task guide, and the bubble gets the adapter's footerText instead of footerIcon.
 * The player may play a local file or a remote URL, depending on audioUrl. A partial rebind with
 * "refresh_message_state" updates only the send-state indicator.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import chat.message.ChatMessageAdapter
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.message.chat.ChatAudioView
import com.live.honey.module.message.chat.PlayerListener
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

/**
 * 语音消息发送端 Binder。
 */
class ChatAudioSendBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_audio_send, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, data: ChatBean?) {
        val data = data ?: return
        val context = context ?: return
        // The adapter must be a ChatMessageAdapter because the playback state lives in its
        // backgroundUrl; otherwise nothing is bound.
        val adapter = adapter as? ChatMessageAdapter ?: return
        ChatViewHelper.bindTimeView(holder, data)
        ChatViewHelper.bindBusTypeBadge(holder, data)
        val ivAvatar = holder.getView(R.id.iv_avatar_me) as ImageView?
        val layoutMessage = holder.getView(R.id.message_me_layout) as FrameLayout
        val layoutContainer = holder.getView(R.id.container_chat_me) as ChatAudioView
        layoutContainer.setPlayerListener(object : PlayerListener {
            override fun onStop() {
                adapter.backgroundUrl = ""
                layoutContainer.release()
            }

            override fun onPlay(url: String?) {
                adapter.backgroundUrl = url ?: ""
                layoutContainer.updateView()
            }
        })
        // A match with backgroundUrl means this row is playing; otherwise release clears playback
        // state left by the holder's previous row.
        if (TextUtils.equals(data.audioUrl, adapter.backgroundUrl)) layoutContainer.updateView()
        else layoutContainer.release()
        // 非 http(s) 地址（包括空地址）按本地文件播放
        val isLocal: Boolean
        // Example: a null or empty audioUrl gives true, a file path gives true, and a value
        // starting with http or https gives false.
        isLocal = if (TextUtils.isEmpty(data.audioUrl)) true else {
            !(data.audioUrl.startsWith("https") || data.audioUrl.startsWith("http"))
        }
        layoutContainer.setLocal(isLocal)
        layoutContainer.setUrl(data.audioUrl)
        layoutContainer.setDuring(data.audioTime)
        VoiceAvatarLoader.loadAvatarUrl(context, ivAvatar, data.avatar)
        // The send state is drawn on full binds too, so a recycled row never shows the previous
        // message's status.
        ChatViewHelper.bindSendState(holder, data.sendState)
        ChatViewHelper.applyBubble(context, layoutMessage, null, data, adapter.footerText)
    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        data: ChatBean?,
        payloads: List<Any>
    ) {
        val data = data ?: return
        for (payload in payloads) {
            // Only the send-state view is refreshed, which avoids rebinding the audio player and
            // interrupting its playback display.
            if (payload.toString() == "refresh_message_state") {
                ChatViewHelper.bindSendState(holder, data.sendState)
            }
        }
    }
}
