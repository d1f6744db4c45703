/*
 * Binds a sent image message row: the time header, own avatar, an image view sized from the item,
 * and the send state indicator. A partial update with the refresh_message_state payload only
 * rebinds the send state, so a state change does not reload the image.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class ChatImageSendBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_image_send, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, item: ChatBean?) {
        if (item == null) return
        val cxt = context ?: return
        ChatViewHelper.bindTimeView(holder, item)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar_me)
        val ivImage = holder.getView<ImageView>(R.id.image_me_iv)

        VoiceAvatarLoader.loadAvatarUrl(cxt, ivAvatar, item.avatar)


        // This must run before imageWH is read, because the same width and height feed both the
        // layout params and the image request.
        ChatViewHelper.scaleImageSize(item)
        // Unlike the receive row, this view's parent must be a RelativeLayout, or the cast throws
        // ClassCastException.
        val params = ivImage.layoutParams as RelativeLayout.LayoutParams
        params.width = item.imageWH[0]
        params.height = item.imageWH[1]
        // Reassigning the params makes the view request a new layout, so the changed size applies
        // even to a recycled view.
        ivImage.layoutParams = params
        ImgLoadUtil.loadIntoView(cxt,
            ivImage,
            item.imageUrl,
            item.imageWH[0],
            item.imageWH[1],
            AndroidUtils.dpToPx(8))


        ChatViewHelper.bindSendState(holder, item.sendState)

    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        item: ChatBean?,
        payloads: List<Any>
    ) {
        if (item == null) return
        for (payload in payloads) {
            if (payload.toString() == "refresh_message_state") {
                ChatViewHelper.bindSendState(holder, item.sendState)
            }
        }
    }
}
