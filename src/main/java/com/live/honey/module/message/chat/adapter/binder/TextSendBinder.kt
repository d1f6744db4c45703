/*
 * Binds an outgoing text message: the time header, the bus-type badge, the formatted text, the
 * avatar from the bean, the send state and the bubble. convertPayloads lets the adapter refresh
 * only the send state, through the "refresh_message_state" payload, without rebinding the rest of
 * the row.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import chat.message.ChatMessageAdapter
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class TextSendBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_text_send, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = context ?: return
        ChatViewHelper.bindTimeView(holder, bean)
        ChatViewHelper.bindBusTypeBadge(holder, bean)
        val avatarMe = holder.getView<ImageView>(R.id.iv_avatar_me)
        val messageMe = holder.getView<FrameLayout>(R.id.message_me_layout)
        val messageMeTv = holder.getView<TextView>(R.id.message_me_tv)
        ChatViewHelper.setFormattedText(messageMeTv, bean.text)
        VoiceAvatarLoader.loadAvatarUrl(context, avatarMe, bean.avatar)
        // The send state is also bound on every full bind, so a complete rebind always shows the
        // bean's current state.
        ChatViewHelper.bindSendState(holder, bean.sendState)
        // This passes footerText, where the receive side passes footerIcon; it is null when the
        // adapter is not a ChatMessageAdapter.
        val footerText = (adapter as? ChatMessageAdapter)?.footerText
        ChatViewHelper.applyBubble(context, messageMe, messageMeTv, bean, footerText)
    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        chatBean: ChatBean?,
        payloads: List<Any>
    ) {
        // Unlike convert, this path needs no Context, so the send state can update even when the
        // binder has none.
        val bean = chatBean ?: return
        for (payload in payloads) {
            if (payload.toString() == "refresh_message_state") {
                ChatViewHelper.bindSendState(holder, bean.sendState)
            }
        }
    }
}
