/*
 * Binds the intimacy upgrade card in a chat: both avatars, the reward icon, either a level label
 * or an unlock animation, the title, the description and two pulse animations. Own avatar comes
 * from the current account synchronously. The other avatar is looked up by conversation id in the
 * IM store on an IO coroutine and then applied on the main thread. Every other view is set
 * directly in convert, and visibility is set explicitly in each branch so recycled rows don't keep
 * a previous card's state.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import account.AccountManager2
import app.coroutines.CoroutineErrorHandler
import app.emotion.ImManager
import chat.message.ChatMessageAdapter
import chat.message.ChatViewHelper
import com.tortaria.svgaplayer.view.SVGARVImageView
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ContextUtils
import java.util.Locale

class ChatIntimacyUpgradeBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {


    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_intimacy_upgrade, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, item: ChatBean?) {
        if (item == null) return
        val cxt = context ?: return
        // This is null when the adapter is not a ChatMessageAdapter, and the friend avatar lookup
        // then returns without loading anything.
        val messageAdapter = adapter as? ChatMessageAdapter?

        ChatViewHelper.bindTimeView(holder, item)
        val intimacyUpgrade = item.intimacyUpgrade

        //自己头像
        val self = AccountManager2.getCurrentUser()
        if (self != null) {
            VoiceAvatarLoader.loadAvatarUrl(
                cxt, holder.getView(R.id.avatar_self_iv), self.avatar
            )
        }

        //获取好友头像
        suspend fun loadFriendAvatar() {
            // A missing or empty conversation id, a missing session record or a null avatar each
            // end the lookup and leave the other avatar view unchanged.
            val conversationId = messageAdapter?.conversationId ?: return
            if(conversationId.isEmpty()){
                return
            }
            val friendInfo = ImManager.getStoreDao()?.findSessionInfo(conversationId) ?: return
            val avatar = friendInfo.avatar ?: return
            withContext(Dispatchers.Main) {
                // The lookup finishes later, and by then the holder may be rebound to another row.
                // Comparing positions stops the avatar from landing on the wrong card.
                if (holder.bindingAdapterPosition != position) {
                    return@withContext
                }
                VoiceAvatarLoader.loadAvatarUrl(
                    cxt, holder.getView(R.id.avatar_other_iv), avatar
                )
            }
        }

        val owner = ContextUtils.findLifecycleOwner(cxt)

        if (owner != null) {
            // lifecycleScope is cancelled when the owner is destroyed, and that also cancels a
            // lookup still in flight.
            owner.lifecycleScope.launch (Dispatchers.IO + CoroutineErrorHandler(-1, "")){
                loadFriendAvatar()
            }
        } else {
            // This path is used when the context yields no lifecycle owner. The scope created here
            // is not tied to any lifecycle.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            scope.launch {
                loadFriendAvatar()
            }
        }

        if (!TextUtils.isEmpty(intimacyUpgrade?.icon)) {
            holder.setGone(R.id.intimacy_reward_iv, false)
            ImgLoadUtil.loadIntoView(
                cxt, holder.getView(R.id.intimacy_reward_iv), intimacyUpgrade?.icon
            )
        } else {
            holder.setGone(R.id.intimacy_reward_iv, true)
        }


        val level = intimacyUpgrade?.level ?: 0
        val intimacyLevelTv = holder.getView<View>(R.id.intimacy_level_tv)
        val unlockSvga = holder.getView<SVGARVImageView>(R.id.intimacy_unlock_svga_view)
        // A missing upgrade or level counts as 0, so only level 2 and above show the text. For
        // example, level 3 formats text_grade with 3, while level 1 or null plays the unlock
        // animation instead.
        if (level >= 2) {
            intimacyLevelTv.visibility = View.VISIBLE
            unlockSvga.visibility = View.GONE
            val template = AndroidUtils.getString2(R.string.text_grade)
            val formatted = "$template"
            val levelText = String.format(Locale.ENGLISH, formatted, intimacyUpgrade?.level)
            holder.setText(R.id.intimacy_level_tv, levelText)
        } else {
            intimacyLevelTv.visibility = View.GONE
            unlockSvga.visibility = View.VISIBLE
            // This check keeps a rebind from restarting an animation already playing in this view.
            if (!unlockSvga.isAnimating) {
                unlockSvga.startSVGAAnim("intimacy_unlock.svga", 1)
            }
        }


        holder.setText(R.id.intimacy_title_tv, intimacyUpgrade?.title ?: "")
        val intimacyDescTv = holder.getView<View>(R.id.intimacy_desc_tv)
        if (TextUtils.isEmpty(intimacyUpgrade?.desc)) {
            intimacyDescTv.visibility = View.GONE
        } else {
            intimacyDescTv.visibility = View.VISIBLE
            holder.setText(R.id.intimacy_desc_tv, intimacyUpgrade?.desc)
        }


        val pulseSelfSvga = holder.getView<SVGARVImageView>(R.id.pulse_self_svga_view)
        val pulseOtherSvga = holder.getView<SVGARVImageView>(R.id.pulse_other_svga_view)
        // Both pulse animations use the same guard, so rebinding leaves a running pulse as it is.
        if (!pulseSelfSvga.isAnimating) {
            pulseSelfSvga.startSVGAAnim("intimacy_pulse.svga", 0)
        }
        if (!pulseOtherSvga.isAnimating) {
            pulseOtherSvga.startSVGAAnim("intimacy_pulse.svga", 0)
        }


    }
}
