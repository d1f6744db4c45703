/*
 * Binds a sent voice-call record in the user's own bubble: time header, avatar, text with a
 * trailing hang-up icon, send state, and bubble styling that takes the adapter's footerText. The
 * "refresh_message_state" payload re-runs only bindSendState. This updates the delivery status
 * without touching the avatar or text.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import listadapter.ItemBinderAdapter
import chat.message.ChatMessageAdapter
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import viewholder.ItemViewHolder

class VoiceCallSendBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun convert(
        holder: ItemViewHolder,
        position: Int,
        bean: ChatBean?
    ) {
        bean ?: return
        val context = context ?: return
        val viewHelper = ChatViewHelper
        viewHelper.bindTimeView(holder, bean)

        val avatarIv = holder.getView<ImageView>(R.id.iv_avatar_me)
        val messageLayout = holder.getView<FrameLayout>(R.id.message_me_layout)
        val textView = holder.getView<TextView>(R.id.message_me_tv)

        // The icon goes in the end slot with 8dp spacing, mirroring the received-call binder's
        // start-slot icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_24_pt_black_hang_up, 0)
        textView.compoundDrawablePadding = AndroidUtils.dpToPx(8)

        // load avatar
        VoiceAvatarLoader.loadAvatarUrl(context, avatarIv,  bean.avatar)

        textView.text = bean.text
        viewHelper.bindSendState(holder, bean.sendState)

        // A non-ChatMessageAdapter adapter leaves footerText null for the bubble.
        val chatAdapter = adapter as? ChatMessageAdapter
        viewHelper.applyBubble(
            context,
            messageLayout,
            null,
            bean,
            chatAdapter?.footerText
        )
    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        item: ChatBean?,
        payloads: List<Any>
    ) {
        // The payload path needs only the item's sendState and never reads the context. A null
        // item stops the update.
        item ?: return
        payloads.forEach {
            when (it.toString()) {
                "refresh_message_state" -> {
                    ChatViewHelper.bindSendState(holder, item.sendState)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_voice_call_send, parent)
    }
}
