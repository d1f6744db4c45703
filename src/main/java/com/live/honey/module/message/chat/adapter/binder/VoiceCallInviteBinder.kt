/*
 * Binds a voice-call invitation message. The time header comes from ChatViewHelper, then the
 * avatar, title and description come from the bean's callInvite. The holder is just the inflated
 * layout, with no further setup.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.ViewGroup
import listadapter.ItemBinderAdapter
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R
import viewholder.ItemViewHolder

class VoiceCallInviteBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun convert(
        holder: ItemViewHolder,
        position: Int,
        bean: ChatBean?
    ) {
        bean ?: return
        val context = context ?: return
        ChatViewHelper.bindTimeView(holder, bean)

        // With no callInvite, only the time view is bound. The avatar and text views are left as
        // they were.
        val callInvite = bean.callInvite ?: return

        VoiceAvatarLoader.loadAvatarUrl(
            context,
            holder.getView(R.id.avatar_iv),
            callInvite.avatar
        )
        holder.setText(R.id.call_invite_name, callInvite.title)
        holder.setText(R.id.call_invite_desc, callInvite.desc)

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_voice_call_invite, parent)
    }
}
