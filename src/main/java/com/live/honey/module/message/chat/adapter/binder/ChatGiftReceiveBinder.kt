/*
 * Binds rows for gifts received from the other user. It loads the avatar border or clears it, then
 * the avatar, gift icon, gift name and a count label. If the ChatBean has no receiveGift, the row
 * is left unbound.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.glide.EffectImageLoader
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder
import java.util.Locale

/**
 * 对方赠礼 Binder。
 */
class ChatGiftReceiveBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_gift_receive, parent)
    }

    override fun convert(
        holder: ItemViewHolder,
        position: Int,
        data: ChatBean?
    ) {
        val data = data ?: return
        val context = context ?: return
        val gift = data.receiveGift ?: return
        val ivAvatar = holder.getView(R.id.iv_avatar_her) as ImageView?
        val ivGift = holder.getView(R.id.gift_her_iv) as ImageView?
        val avatarBorder: String? = data.avatarBorder
        // Clearing the border when none is set stops a recycled holder from showing another row's
        // border.
        if (avatarBorder != null && avatarBorder.length > 0) VoiceAvatarLoader.loadAvatarBorder(
            context,
            holder.getView(R.id.iv_avatar_border_her) as ImageView?, data.avatarBorder
        )
        else (holder.getView(R.id.iv_avatar_border_her) as ImageView?)?.setImageDrawable(null)
        VoiceAvatarLoader.loadAvatarUrl(context, ivAvatar, data.avatar)
        // A missing icon or name falls back to an empty string instead of null.
        EffectImageLoader.giftPanel(context, ivGift, gift.giftIcon ?: "")
        holder.setText(R.id.her_gift_name_tv, gift.giftName ?: "")
        // Example: giftCount 3 shows "×3", and a null count shows "×1". Locale.ENGLISH keeps the
        // digits ASCII whatever the device locale.
        holder.setText(
            R.id.her_gift_count_tv,
            String.format(Locale.ENGLISH, "×%d", gift.giftCount ?: 1)
        )
    }
}
