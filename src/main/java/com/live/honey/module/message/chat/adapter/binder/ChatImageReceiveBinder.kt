/*
 * Binds a received image message row: the time header, the other party's avatar and optional
 * avatar border, an image view resized to the item's computed size, and a task guide. Full binds
 * go through convert. convertPayloads handles the partial update that only refreshes the task
 * guide and leaves the image and avatar untouched.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class ChatImageReceiveBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_image_receive, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, item: ChatBean?) {
        if (item == null) return
        val cxt = context ?: return
        ChatViewHelper.bindTimeView(holder, item)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar_her)
        val ivImage = holder.getView<ImageView>(R.id.image_her_iv)


        // 显示图像
        if (item.avatarBorder?.isNotEmpty() == true){
            VoiceAvatarLoader.loadAvatarBorder(cxt,holder.getView(R.id.iv_avatar_border_her),
                item.avatarBorder!!)
        } else {
            // The border is cleared explicitly because holders are recycled; without this, a row
            // with no border would keep the previous row's border.
            holder.getView<ImageView>(R.id.iv_avatar_border_her).setImageDrawable(null)
        }
        VoiceAvatarLoader.loadAvatarUrl(cxt, ivAvatar, item.avatar)


        // This runs before imageWH is read. Index 0 is then used as the width and index 1 as the
        // height, for both the layout params and the load request.
        ChatViewHelper.scaleImageSize(item)
        // The cast requires image_her_iv's parent in holder_chat_image_receive to be a
        // LinearLayout; otherwise it throws ClassCastException.
        val params = ivImage.layoutParams as LinearLayout.LayoutParams
        params.width = item.imageWH[0]
        params.height = item.imageWH[1]
        ivImage.layoutParams = params
        ImgLoadUtil.loadIntoView(cxt,
            ivImage,
            item.imageUrl,
            item.imageWH[0],
            item.imageWH[1],
            AndroidUtils.dpToPx(8))


        ChatViewHelper.bindTaskGuide(holder, item, cxt)
    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        item: ChatBean?,
        payloads: List<Any>
    ) {
        if (item == null) return
        val cxt = context ?: return
        for (payload in payloads) {
            // Payloads are matched by their string form, so any other payload is ignored and does
            // not trigger a full rebind.
            if (payload.toString() == "refresh_task_state") {
                ChatViewHelper.bindTaskGuide(holder, item, cxt)
            }
        }
    }
}
