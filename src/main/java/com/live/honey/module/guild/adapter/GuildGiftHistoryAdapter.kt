/*
 * Binds the rows of a guild's received-gift history. Each row shows the sender's avatar with an
 * animated border slot, live and online markers, nickname and up to two label images. When the
 * item is present it also shows a relative time, the gift icon and a formatted count. Avatar and
 * user-info clicks reach the host through the base adapter's child-click listener, and recycled
 * rows have their slot and avatar cleared.
 */
package com.live.honey.module.guild.adapter

import android.widget.ImageView
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.guild.GuildReceivedGiftData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/** 
 * @desc 公会 收到的礼物记录 Adapter
 */
class GuildGiftHistoryAdapter : BaseQuickAdapter<GuildReceivedGiftData, BaseViewHolder>(R.layout.adapter_guild_received_gift) {
    /**
     * A null item is still bound. The user views get null data, and every "== true" check is
     * false, so the markers and labels are hidden. The time, gift icon and count are only set
     * inside the non-null block below.
     */
    override fun convert(helper: BaseViewHolder, data: GuildReceivedGiftData?) {
        helper.addOnClickListener(R.id.avatar_iv)
        helper.addOnClickListener(R.id.user_info_view)

        VoiceAvatarLoader.loadUserAvatar(mContext, helper.getView(R.id.avatar_iv), data?.user)

        val slotAvatarBorder: AnimationSlotView = helper.getView(R.id.slot_avatar_border)

        AvatarSlots.showAvatar(slotAvatarBorder, slotAvatarBorder, data?.user, SlotConfigs.createPauseResumeConfig())
        //房间背景
        helper.setGone(R.id.room_live_border, data?.isLiving == true)
        //直播标签
        helper.setGone(R.id.live_tag_tv, data?.isLiving == true)
        //online 显示则刷新时方可显示 直播中状态不显示
        helper.setGone(R.id.online_view, data?.isLiving == false && data?.isOnline == true)
        //name
        helper.setText(R.id.name_tv, data?.user?.nickname)
        //标签1
        val firstTag = data?.user?.labels?.getOrNull(0)?.let {
            // A label is shown only when it has a URL, the same rule the discovery adapter uses.
            if (it.url != null) {
                ImgLoadUtil.loadIntoViewNone(mContext, helper.getView<ImageView>(R.id.label_one_iv), it.url!!)
                true
            } else null
        }
        helper.setGone(R.id.label_one_iv, firstTag != null)
        //标签2
        val secondTag = data?.user?.labels?.getOrNull(1)?.let {
            if (it.url != null) {
                ImgLoadUtil.loadIntoViewNone(mContext, helper.getView<ImageView>(R.id.label_two_iv), it.url!!)
                true
            } else null
        }
        helper.setGone(R.id.label_two_iv, secondTag != null)

        if (data != null) {
            helper.setText(R.id.time_tv, TimeUtils.formatRelativeTime(data.time))

            val giftIv: ImageView = helper.getView(R.id.gift_iv)
            EffectImageLoader.giftWall(mContext,giftIv,data.giftIcon)

            // The count is formatted with Locale.ENGLISH so the digits stay ASCII whatever the
            // device locale; a count of 12 gives "×12".
            val giftCountTv = "×" + String.format(Locale.ENGLISH, "%d", data.giftCount)
            helper.setText(R.id.gift_count_tv, giftCountTv)
        }
    }

    /**
     * Clears the border slot and releases the avatar image when the row is recycled.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        AvatarSlots.clear(holder.getView(R.id.slot_avatar_border))
        ViewRecycledHelper.recycle(holder.getView(R.id.avatar_iv), "GuildGiftHistoryAdapter")
    }

    companion object
}
