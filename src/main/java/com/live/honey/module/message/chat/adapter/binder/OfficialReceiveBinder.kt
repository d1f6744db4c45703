/*
 * Binds an incoming official message row. convert fills the shared time header and loads the
 * sender avatar, then fills the cover image, title and subtitle from the bean's activity. It
 * mirrors OfficialSendBinder, but it also loads the avatar and writes to the _her view ids.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class OfficialReceiveBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_official_receive, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = context ?: return
        ChatViewHelper.bindTimeView(holder, bean)
        VoiceAvatarLoader.loadAvatarUrl(context, holder.getView<ImageView>(R.id.iv_avatar_her), bean.avatar)
        // With no activity, the cover, title and subtitle are not touched, so a recycled holder
        // keeps whatever the previous row put there.
        bean.activity?.let {
            // The cover is loaded with rounded corners of 10 dp, converted to pixels for the
            // current screen.
            ImgLoadUtil.loadIntoViewWithCorner(context, holder.getView<ImageView>(R.id.cover_her_view), R.drawable.bg_rectangle_feed_image, it.imageID, AndroidUtils.dpToPx(10))
            holder.setText(R.id.official_title_her_view, it.title)
            holder.setText(R.id.official_desc_her_view, it.subTitle)
        }
    }
}
