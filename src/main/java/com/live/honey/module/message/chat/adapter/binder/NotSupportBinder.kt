/*
 * Renders a chat row as a fixed not-supported notice: it inflates holder_not_support and sets its
 * title from ChatViewHelper, never reading the ChatBean or position it is given.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class NotSupportBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_not_support, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        // The text needs a Context, so with none the row stays exactly as inflated.
        val context = context ?: return
        holder.setText(R.id.tv_title, ChatViewHelper.buildNotSupportedText(context))
    }
}
