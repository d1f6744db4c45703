/*
 * Binds a received voice-call record in the other user's bubble: time header, optional avatar
 * border, avatar, text with a leading hang-up icon, task guide and bubble styling. convert does
 * the full bind. The "refresh_task_state" payload re-runs only bindTaskGuide, so task state can
 * change without reloading images. A null bean or context stops binding.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import listadapter.ItemBinderAdapter
import chat.message.ChatMessageAdapter
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import viewholder.ItemViewHolder

class VoiceCallReceiveBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun convert(
        holder: ItemViewHolder,
        position: Int,
        bean: ChatBean?
    ) {
        bean ?: return
        val context = context ?: return
        val viewHelper = ChatViewHelper
        viewHelper.bindTimeView(holder, bean)
        val avatarIv = holder.getView<SCImageView>(R.id.iv_avatar_her)
        val messageLayout = holder.getView<FrameLayout>(R.id.message_her_layout)
        val textView = holder.getView<TextView>(R.id.message_her_tv)

        // The border is loaded only for a non-empty value; otherwise the border view is hidden
        // on this bind.
        val borderView = holder.getView<View>(R.id.iv_avatar_border_her)
        if (bean.avatarBorder?.isNotEmpty() == true) {
            borderView.visibility = View.VISIBLE
            VoiceAvatarLoader.loadAvatarBorder(
                context,
                holder.getView(R.id.iv_avatar_border_her),
                bean.avatarBorder
            )
        } else {
            // INVISIBLE keeps the border view's space in the layout, so the avatar position stays
            // the same with or without a border.
            borderView.visibility = View.INVISIBLE
        }

        // The icon goes in the start slot with 8dp spacing, while the sent-call binder puts it in
        // the end slot.
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_24_pt_black_hang_up, 0, 0, 0)
        textView.compoundDrawablePadding = AndroidUtils.dpToPx(8)

        // load avatar
        VoiceAvatarLoader.loadAvatarUrl(context, avatarIv, bean.avatar)

        textView.text = bean.text

        viewHelper.bindTaskGuide(holder, bean, context)

        // If the adapter is not a ChatMessageAdapter, the bubble receives a null footerIcon.
        val chatAdapter = adapter as? ChatMessageAdapter
        viewHelper.applyBubble(
            context,
            messageLayout,
            null,
            bean,
            chatAdapter?.footerIcon
        )
    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        bean: ChatBean?,
        payloads: List<Any>
    ) {
        bean ?: return
        val context = context ?: return
        // Payloads are matched by their string form. Only "refresh_task_state" has an effect.
        payloads.forEach {
            when (it.toString()) {
                "refresh_task_state" -> {
                    ChatViewHelper.bindTaskGuide(holder, bean, context)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_voice_call_receive, parent)
    }
}
