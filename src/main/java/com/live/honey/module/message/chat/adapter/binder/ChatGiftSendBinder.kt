/*
 * Binds a chat row for a sent gift, using the layout's "me" views: the item's avatar, the gift
 * icon, the gift name and a count label. Nothing is bound when the item, the binder context or the
 * item's receiveGift is null, so a recycled row then keeps whatever its views last showed.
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

class ChatGiftSendBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {


    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_gift_send, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, item: ChatBean?) {
        if (item == null) return
        val cxt = context ?: return
        val giftInfo = item.receiveGift ?: return
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar_me)
        val ivGift = holder.getView<ImageView>(R.id.gift_me_iv)


        VoiceAvatarLoader.loadAvatarUrl(cxt, ivAvatar, item.avatar)
        EffectImageLoader.giftPanel(cxt, ivGift, giftInfo.giftIcon?:"")

        val giftName = giftInfo.giftName
        holder.setText(R.id.me_gift_name_tv,giftName?:"")

        //送礼了数量
        val giftCount = giftInfo.giftCount
        // Locale.ENGLISH keeps ASCII digits whatever the device locale. A null count falls back to
        // 1, so null gives "×1" and 5 gives "×5".
        val count = String.format(Locale.ENGLISH, "×%d", giftCount?:1)
        holder.setText(R.id.me_gift_count_tv,count)

    }

}
