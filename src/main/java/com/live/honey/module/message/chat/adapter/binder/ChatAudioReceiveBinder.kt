/*
 * Binds received voice-message rows in the chat list. It inflates the receive layout, then fills
 * in the time, avatar border, avatar, audio player, task guide and bubble from a ChatBean. The
 * adapter's backgroundUrl holds the shared playback state: the player listener writes the playing
 * URL there on play and clears it on stop. Each bind compares the row's audioUrl with that value
 * to decide whether the recycled ChatAudioView shows playing state or is released. A partial
 * rebind with the "refresh_task_state" payload redraws only the task guide.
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
 * 语音消息接收端 Binder。
 */
class ChatAudioReceiveBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_audio_receive, parent)
    }

    override fun convert(
        holder: ItemViewHolder,
        position: Int,
        data: ChatBean?
    ) {
        // Binding stops here if data, the binder's context or a ChatMessageAdapter is missing, so
        // the recycled view keeps whatever it showed before.
        val data = data ?: return
        val context = context ?: return
        val adapter = adapter as? ChatMessageAdapter ?: return
        ChatViewHelper.bindTimeView(holder, data)
        val ivAvatar = holder.getView(R.id.iv_avatar_her) as ImageView?
        val layoutMessage = holder.getView(R.id.message_her_layout) as FrameLayout
        val layoutContainer = holder.getView(R.id.container_chat_her) as ChatAudioView
        val avatarBorder: String? = data.avatarBorder
        // When there is no border URL the image is cleared, so a recycled holder does not keep
        // another row's border.
        if (avatarBorder != null && avatarBorder.length > 0) VoiceAvatarLoader.loadAvatarBorder(
            context,
            holder.getView(R.id.iv_avatar_border_her) as ImageView?, data.avatarBorder
        )
        else (holder.getView(R.id.iv_avatar_border_her) as ImageView?)?.setImageDrawable(null)
        // The listener is replaced on every bind so that it always captures the container for the
        // row now bound, not a row this holder showed earlier.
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
        // Example: if backgroundUrl equals this row's audioUrl, this row is the one playing and
        // updateView restores its playing look. Otherwise release resets any playback state left
        // over from the previous row.
        if (TextUtils.equals(data.audioUrl, adapter.backgroundUrl)) layoutContainer.updateView()
        else layoutContainer.release()
        // Received audio is always played as a remote URL, unlike the send side, which works out
        // local or remote from the address.
        layoutContainer.setLocal(false)
        layoutContainer.setUrl(data.audioUrl)
        layoutContainer.setDuring(data.audioTime)
        VoiceAvatarLoader.loadAvatarUrl(context, ivAvatar, data.avatar)
        ChatViewHelper.bindTaskGuide(holder, data, context)
        ChatViewHelper.applyBubble(
            context,
            layoutMessage,
            null,
            data,
            adapter.footerIcon
        )
    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        data: ChatBean?,
        payloads: List<Any>
    ) {
        val data = data ?: return
        val context = context ?: return
        // Only the "refresh_task_state" payload is handled, and any other payload is ignored.
        for (payload in payloads) {
            if (payload.toString() == "refresh_task_state") {
                ChatViewHelper.bindTaskGuide(holder, data, context)
            }
        }
    }
}
