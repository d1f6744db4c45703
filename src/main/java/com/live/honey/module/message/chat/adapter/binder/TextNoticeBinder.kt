/*
 * Binds a notice that is shown like an incoming message: the time header, the sender avatar, and
 * the notice text formatted into tappable spans for the owning adapter's conversation. It matches
 * NoticeBinder except for the avatar, the time header and the false flag passed to the formatter.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import chat.message.ChatMessageAdapter
import chat.message.ChatViewHelper
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import app.text.LinkMovementMethodCompat
import app.im2.ChatNoticeFormatter
import viewholder.ItemViewHolder

class TextNoticeBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_text_notice, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = context ?: return
        // The conversation id comes only from a ChatMessageAdapter; under any other adapter the
        // whole row stays unbound, including its time and avatar.
        val adapter = this.adapter as? ChatMessageAdapter ?: return
        ChatViewHelper.bindTimeView(holder, bean)
        VoiceAvatarLoader.loadAvatarUrl(context, holder.getView<ImageView>(R.id.iv_avatar_her), bean.avatar)
        val textView = holder.getView<TypeCompatTextView>(R.id.textView)
        textView.text = ChatNoticeFormatter.buildNoticeSpans(context, adapter.conversationId, bean.notice, false)
        textView.movementMethod = LinkMovementMethodCompat
    }
}
