/*
 * Binds room gift rank rows: room cover with an optional animated border, rank number, room title,
 * the owner's avatar and name, home country label and flag, heat value, gem count and lock icon.
 * Private helpers each fill one block of views for convert. When a row that is not a fixed view
 * type such as a header or footer is recycled, its cover border slot is cleared and its three
 * image views go to ViewRecycledHelper, using a list field rebuilt on each call.
 */
package com.live.honey.module.rank.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.animation.RoomCoverSlots
import app.animation.SlotConfigs
import app.log.LoganLogger
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.Rank
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import config.AppConfig
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomGiftRankAdapter :
    BaseQuickAdapter<Rank, BaseViewHolder>(R.layout.item_room_gift_rank, null) {

    /**
     * Scratch list reused by onViewRecycled, which clears it and adds the same three ids on every
     * call, so its contents matter only during that call.
     */
    private val recycleViewIds = ArrayList<Int>()

    override fun convert(helper: BaseViewHolder, item: Rank) {
        val cover = helper.getView<ImageView>(R.id.avatar)
        RoomImageLoader.cover(mContext, cover, item.cover, AndroidUtils.dpToPx(4))

        // The position is logged on each bind, and the rank shown is that position plus 3, so
        // position 0 shows 3.
        val position = helper.bindingAdapterPosition
        LoganLogger.debug("RoomGiftRankAdapter", "pos = $position")
        helper.setText(
            R.id.rank_view,
            String.format(Locale.ENGLISH, "%d", position + 3)
        )
        helper.setText(R.id.name_view, item.title)
        bindCountryView(helper, item)
        bindUserAvatarView(helper, item)
        val roomCoverSlot = helper.getView<AnimationSlotView>(R.id.slot_room_cover)
        RoomCoverSlots.showRoomCover(
            roomCoverSlot,
            roomCoverSlot,
            item.roomCoverBorderPag,
            item.roomCoverBorder,
            SlotConfigs.createPauseResumeConfig()
        )

        bindHeatView(helper, item)
        helper.setText(R.id.count_view, String.format(Locale.ENGLISH, "%d", item.gems))
        // The lock icon is shown only when the room is locked.
        helper.setGone(R.id.iv_lock, item.isLock)
    }

    private fun bindHeatView(helper: BaseViewHolder, rank: Rank) {
        // A missing heat object and a value of 0 or less both collapse the whole heat block.
        if (rank.heat == null) {
            helper.setGone(R.id.heat_view, false)
            return
        }
        if (rank.heat.value > 0) {
            helper.setGone(R.id.heat_view, true)
            helper.setText(R.id.heat_value_tv, AndroidUtils.formatCompactUpper(rank.heat.value.toLong()))

            val imageView = helper.getView<ImageView>(R.id.heat_iv)
            // The flag picks the animated local image or the static fire drawable for the heat
            // icon.
            if (AppConfig.decorResourceNew) {
                ImgLoadUtil.loadIntoViewLocalGif(
                    mContext,
                    imageView,
                    R.drawable.icon_room_hot_value
                )
            } else {
                imageView.setImageResource(R.drawable.icon_hot_fire_room_list)
            }
        } else {
            helper.setGone(R.id.heat_view, false)
        }
    }

    private fun bindCountryView(helper: BaseViewHolder, rank: Rank) {
        val homeCountryText = rank.user?.homeCountry
        // When user or its homeCountry is null, the label is made invisible.
        if (homeCountryText == null || helper.setText(
                R.id.country_name_tv,
                homeCountryText
            ) == null
        ) {
            helper.setVisible(R.id.country_name_tv, false)
        } else {
            helper.setVisible(R.id.country_name_tv, true)
        }
        // TextUtils.isEmpty treats null and empty alike, so both collapse the flag view, and
        // otherwise the icon URL is loaded and the view made visible.
        if (!TextUtils.isEmpty(rank.countryIcon)) {
            ImgLoadUtil.loadIntoView(
                mContext,
                helper.getView<ImageView>(R.id.country_flag_iv),
                rank.countryIcon
            )
            helper.setVisible(R.id.country_flag_iv, true)
        } else {
            helper.setGone(R.id.country_flag_iv, false)
        }
    }

    private fun bindUserAvatarView(helper: BaseViewHolder, rank: Rank) {
        // With a null user, both avatar and name receive null, and setAvatar and setText decide
        // how that is shown.
        helper.setAvatar(mContext, R.id.user_avatar, rank.user?.avatar)
        helper.setText(R.id.tv_user_name, rank.user?.name)
    }

    override fun onFailedToRecycleView(holder: BaseViewHolder): Boolean {
        // Reports the failure under the adapter's TAG, then leaves the return value to the base
        // class.
        ViewRecycledHelper.failedRecycle(BaseQuickAdapter.TAG)
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Fixed view types keep their views untouched.
        if (isFixedViewType(holder.itemViewType)) {
            return
        }
        recycleViewIds.clear()
        recycleViewIds.add(R.id.avatar)
        recycleViewIds.add(R.id.slot_room_cover)
        recycleViewIds.add(R.id.user_avatar)

        // Clears the slot that RoomCoverSlots.showRoomCover filled in convert.
        RoomCoverSlots.clear(holder.getView(R.id.slot_room_cover))
        ViewRecycledHelper.recycle(holder, recycleViewIds, BaseQuickAdapter.TAG)
    }
}
