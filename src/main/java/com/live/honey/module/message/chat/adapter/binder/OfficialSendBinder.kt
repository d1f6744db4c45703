/*
 * Binds an outgoing official message row. After the shared time header, it draws the bean's
 * activity as a rounded cover image with a title and subtitle in the _me views. Unlike the receive
 * side, it loads no avatar.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class OfficialSendBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_official_send, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = context ?: return
        ChatViewHelper.bindTimeView(holder, bean)
        // A null activity skips all three views, leaving any content from the holder's previous
        // bind in place.
        bean.activity?.let {
            ImgLoadUtil.loadIntoViewWithCorner(context, holder.getView<ImageView>(R.id.cover_me_view), R.drawable.bg_rectangle_feed_image, it.imageID, AndroidUtils.dpToPx(10))
            holder.setText(R.id.official_title_me_view, it.title)
            holder.setText(R.id.official_desc_me_view, it.subTitle)
        }
    }
}
