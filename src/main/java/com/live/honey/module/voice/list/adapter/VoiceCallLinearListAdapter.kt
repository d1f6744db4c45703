package com.live.honey.module.voice.list.adapter

import android.view.View
import com.live.honey.bean.call.NewButtonData
import com.live.honey.bean.call.VoiceCallBean
import com.live.honey.bean.call.VoiceCallStatusBean
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of the voice call list. The say-hi/chat button (status 5 or 6) and the other button of a
 * card carry their NewButtonData in the view tag, which the fragment reads on click.
 */
class VoiceCallLinearListAdapter :
    BaseQuickAdapter<VoiceCallBean, BaseViewHolder>(R.layout.item_voice_call_linear) {

    override fun convert(holder: BaseViewHolder, item: VoiceCallBean) {
        holder.setAvatar(mContext, R.id.avatar_view, item.user?.avatar ?: item.photo)
            .setText(R.id.nickname_tv, item.user?.nickname)
            .addOnClickListener(R.id.avatar_view, R.id.voice_call_frame_view, R.id.voice_call_sayhi_frame_view)
        val buttons = item.newButtonList.orEmpty()
        bindButton(holder.getView(R.id.voice_call_sayhi_frame_view), buttons.firstOrNull { it.status == 5 || it.status == 6 })
        bindButton(holder.getView(R.id.voice_call_frame_view), buttons.firstOrNull { it.status != 5 && it.status != 6 })
        if (item.anim) {
            item.anim = false
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(300L).start()
        }
    }

    private fun bindButton(view: View, button: NewButtonData?) {
        view.tag = button
        view.visibility = if (button == null) View.GONE else View.VISIBLE
    }

    /** Copies the refreshed status and buttons onto the rows of the same users. */
    fun updateStatus(statusBean: VoiceCallStatusBean?) {
        val fresh = statusBean?.list?.associateBy { it.user?.uid } ?: return
        data.forEachIndexed { index, item ->
            val update = fresh[item.user?.uid ?: return@forEachIndexed] ?: return@forEachIndexed
            item.status = update.status
            item.priceType = update.priceType
            item.price = update.price
            item.newButtonList = update.newButtonList
            notifyItemChanged(index + headerLayoutCount)
        }
    }

    /** After a greeting, the user's say-hi button (5) becomes the chat button (6). */
    fun updateSayHiStatus(remoteId: String?) {
        if (remoteId.isNullOrEmpty()) return
        data.forEachIndexed { index, item ->
            if (item.user?.uid == remoteId) {
                item.newButtonList?.filter { it.status == 5 }?.forEach { it.status = 6 }
                notifyItemChanged(index + headerLayoutCount)
            }
        }
    }
}
