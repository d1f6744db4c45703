/*
 * Binds an incoming text message: the time header, an optional avatar border, the formatted text,
 * the sender avatar, a task guide and a styled bubble. convertPayloads handles partial updates,
 * redrawing only the task guide when the "refresh_task_state" payload arrives.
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
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class TextReceiveBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_text_receive, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = context ?: return
        ChatViewHelper.bindTimeView(holder, bean)
        val avatarHer = holder.getView<SCImageView>(R.id.iv_avatar_her)
        val messageHer = holder.getView<FrameLayout>(R.id.message_her_layout)
        val messageHerTv = holder.getView<TextView>(R.id.message_her_tv)

        val avatarBorder = bean.avatarBorder
        // The border is loaded only for a non-null, non-empty value. Otherwise the border view is
        // cleared.
        if (avatarBorder != null && avatarBorder.isNotEmpty()) {
            VoiceAvatarLoader.loadAvatarBorder(
                context,
                holder.getView<ImageView>(R.id.iv_avatar_border_her),
                bean.avatarBorder,
            )
        } else {
            holder.getView<ImageView>(R.id.iv_avatar_border_her).setImageDrawable(null)
        }
        ChatViewHelper.setFormattedText(messageHerTv, bean.text)
        VoiceAvatarLoader.loadAvatarUrl(context, avatarHer, bean.avatar)
        // The task guide is bound on every full bind and is also the only part refreshed by
        // convertPayloads.
        ChatViewHelper.bindTaskGuide(holder, bean, context)
        // The bubble gets the adapter's footerIcon here, while TextSendBinder passes footerText;
        // outside a ChatMessageAdapter the value is null.
        val footerText = (adapter as? ChatMessageAdapter)?.footerIcon
        ChatViewHelper.applyBubble(context, messageHer, messageHerTv, bean, footerText)
    }

    /**
     * Payload binds touch only the task guide. Each matching payload in the list reruns it, so
     * duplicate payloads rebind it again, and all other payloads are ignored.
     */
    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        chatBean: ChatBean?,
        payloads: List<Any>
    ) {
        val bean = chatBean ?: return
        val context = context ?: return
        for (payload in payloads) {
            // Payloads are matched by their toString() value, so a String, or any object whose
            // text equals this key, triggers the refresh.
            if (payload.toString() == "refresh_task_state") {
                ChatViewHelper.bindTaskGuide(holder, bean, context)
            }
        }
    }
}
