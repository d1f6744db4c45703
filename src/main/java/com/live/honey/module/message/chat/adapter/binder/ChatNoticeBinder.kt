/*
 * Binds a notice row by turning the item's notice into display text with
 * ChatNoticeFormatter.buildGroupNoticeText and placing it in the row's text view.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import com.elmelin.hiui.textview.TypeCompatTextView
import app.im2.ChatNoticeFormatter
import app.text.LinkMovementMethodCompat
import com.live.honey.bean.ChatBean
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class ChatNoticeBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {


    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_notice, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, item: ChatBean?) {
        if (item == null) return
        val cxt = context ?: return
        val textView = holder.getView<TypeCompatTextView>(R.id.textView)
        val notice =  item.notice
        textView.text = ChatNoticeFormatter.buildGroupNoticeText(cxt,notice)
        // A movement method routes touches on the text view's text to itself, which clickable
        // spans in the formatted notice need. It is assigned on every bind along with the text.
        textView.movementMethod = LinkMovementMethodCompat
    }
}
