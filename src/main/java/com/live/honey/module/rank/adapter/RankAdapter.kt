/*
 * Binds user rank rows: avatar, animated avatar border, a position-based rank number, name, gem
 * count, labels and a currency icon chosen by the constructor's rank type. Since rows are
 * recycled, onViewRecycled clears the border slot that convert filled, so each rebind starts from
 * a cleared slot.
 */
package com.live.honey.module.rank.adapter

import android.widget.ImageView
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.Rank
import com.live.honey.live.view.label.LabelsView
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RankAdapter(private val type: Int) :
    BaseQuickAdapter<Rank, BaseViewHolder>(R.layout.item_rank, null) {

    override fun convert(helper: BaseViewHolder, item: Rank) {
        VoiceAvatarLoader.loadAvatarUrl(mContext, helper.getView<ImageView>(R.id.avatar), item.cover)

        val avatarBorderView = helper.getView<AnimationSlotView>(R.id.slot_avatar_border)
        // The same slot view is passed as both targets, and the dynamic and pag border URLs come
        // from the nested user, so both are null when user is null; the row's own avatarBorder is
        // passed alongside them.
        AvatarSlots.showWithUrls(
            avatarBorderView,
            avatarBorderView,
            item.user?.dynamicAvatarBorder,
            item.user?.pagAvatarBorder,
            item.avatarBorder,
            SlotConfigs.createPauseResumeConfig()
        )
        // Position plus 3, so position 2 shows 5.
        helper.setText(
            R.id.rank_view,
            String.format(Locale.ENGLISH, "%d", helper.bindingAdapterPosition + 3)
        )
        helper.setText(R.id.name_view, item.title)
        helper.setText(R.id.count_view, String.format(Locale.ENGLISH, "%d", item.gems))
        val labelsView = helper.itemView.findViewById<LabelsView>(R.id.labels_view)
        labelsView.setData(item.labels)

        // Only type 3 gets the red icon, and every other type, such as 0 or 6, gets the coin icon.
        if (type == 3) {
            // love
            helper.setImageResource(R.id.type_iv, R.drawable.icon_32_pt_wallet_love_red)
        } else {
            helper.setImageResource(R.id.type_iv, R.drawable.icon_32_pt_wallet_coin)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        AvatarSlots.clear(holder.getView(R.id.slot_avatar_border))
    }
}
