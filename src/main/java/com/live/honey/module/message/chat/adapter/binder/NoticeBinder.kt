/*
 * Renders a chat notice row as a line of tappable text. convert formats the row's notice into
 * spans with ChatNoticeFormatter, using the owning adapter's conversation id, and installs a link
 * movement method so those spans respond to taps.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import chat.message.ChatMessageAdapter
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.ChatBean
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import app.text.LinkMovementMethodCompat
import app.im2.ChatNoticeFormatter
import viewholder.ItemViewHolder

class NoticeBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_notice, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = this.context ?: return
        // Only a ChatMessageAdapter carries the conversation id, so under any other adapter the
        // row is left unbound.
        val adapter = this.adapter as? ChatMessageAdapter ?: return
        val textView = holder.getView<TypeCompatTextView>(R.id.textView)
        // The final argument is true here, while TextNoticeBinder passes false for the same call.
        textView.text = ChatNoticeFormatter.buildNoticeSpans(context, adapter.conversationId, bean.notice, true)
        textView.movementMethod = LinkMovementMethodCompat
    }
}
