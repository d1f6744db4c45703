/*
 * Fills a podium-style header for room ranks. Entry 0 goes to the top-one views, and entries 1 and
 * 2 go to two item bindings shown as places 2 and 3. Room entries carry more data than a plain
 * rank row, so bindTopRank and bindRankItem both use shared extension helpers: bindHeat for the
 * heat badge, bindCountryFlag for flag and country name, and bindUserInfo for the owner's avatar
 * and nickname. Only the two item covers get an animated border slot, through bindRoomCoverBorder.
 * release clears exactly those two slots through RoomCoverSlots.clear.
 */
package com.live.honey.module.rank.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.Rank
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import app.animation.RoomCoverSlots
import app.animation.SlotConfigs
import app.ui.binding.RankRoomTopHeaderBinding
import app.ui.binding.RankUserItemBinding
import config.AppConfig
import java.util.Locale

/**
 * Room rank top header.
 */
class RankRoomTopHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRankTopHeaderView(context, attrs, defStyleAttr) {

    private val binding = RankRoomTopHeaderBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    override fun setData(list: List<Rank>?) {
        bindTopRank(list?.getOrNull(0))
        binding.rankTwoView.bindRankItem(list?.getOrNull(1), 2)
        binding.rankThreeView.bindRankItem(list?.getOrNull(2), 3)
    }

    override fun release() {
        RoomCoverSlots.clear(binding.rankTwoView.slotRoomCover)
        RoomCoverSlots.clear(binding.rankThreeView.slotRoomCover)
    }

    private fun bindTopRank(rank: Rank?) {
        // The heat badge is bound before the null check: a null rank gives a heat value of 0,
        // which hides the badge along with the rest of the slot.
        binding.top1HeatView.bindHeat(binding.top1HeatIv, binding.top1HeatValueTv, rank)
        if (rank == null) {
            binding.top1ParentView.setOnClickListener(null)

            binding.top1CoverIv.setImageDrawable(null)
            // With no rank, the empty-cover placeholder takes the place of the cleared image, and
            // the lock icon is removed entirely.
            binding.top1CoverEmptyIv.visibility = VISIBLE
            binding.top1LockIv.visibility = GONE
            binding.top1RoomInfoView.visibility = INVISIBLE
            binding.top1UserInfoView.visibility = INVISIBLE
            binding.top1CountParentView.visibility = INVISIBLE
            return
        }

        binding.top1RoomInfoView.visibility = VISIBLE
        binding.top1UserInfoView.visibility = VISIBLE
        binding.top1CountParentView.visibility = VISIBLE
        RoomImageLoader.cover(
            context,
            binding.top1CoverIv,
            rank.cover,
            AndroidUtils.dpToPx(0)
        )
        // TextUtils.isEmpty is true for both null and "", so a room without a cover URL keeps the
        // placeholder visible.
        binding.top1CoverEmptyIv.visibility = if (TextUtils.isEmpty(rank.cover)) VISIBLE else GONE
        binding.top1LockIv.visibility = if (rank.isLock) VISIBLE else GONE
        binding.top1RoomNameView.text = rank.title
        binding.top1CountryFlagIv.bindCountryFlag(binding.top1CountryNameTv, rank)
        binding.top1UserAvatarIv.bindUserInfo(binding.top1UserNameView, rank)
        binding.top1CountView.text = String.format(Locale.ENGLISH, "%d", rank.gems)

        binding.top1ParentView.setOnClickListener {
            mOnRankClickListener?.invoke(rank)
        }
    }

    fun RankUserItemBinding.bindRankItem(rank: Rank?, index: Int) {
        // This runs before the null check for the same reason as in bindTopRank, so an empty slot
        // also loses its heat badge.
        heatView.bindHeat(heatIv, heatValueTv, rank)
        if (rank == null) {
            root.visibility = INVISIBLE
            root.setOnClickListener(null)
            // The border slot is rebound with null pag and svga URLs, so an empty place does not
            // keep the previous entry's border settings.
            slotRoomCover.bindRoomCoverBorder(null)
            return
        }
        root.visibility = VISIBLE

        RoomImageLoader.cover(
            context,
            avatar,
            rank.cover,
            AndroidUtils.dpToPx(4)
        )
        bindRank(rankView, rankBadgeIv, index)
        nameView.text = rank.title
        // A locked room shows the lock icon; otherwise it is GONE, so it takes no space.
        ivLock.visibility = if (rank.isLock)VISIBLE else GONE
        countView.text = String.format(Locale.ENGLISH, "%d", rank.gems)
        countryFlagIv.bindCountryFlag(countryNameTv, rank)
        userAvatar.bindUserInfo(tvUserName, rank)
        // The border comes from the rank's pag and svga URLs; release later clears this same slot.
        slotRoomCover.bindRoomCoverBorder(rank)
        root.setOnClickListener {
            mOnRankClickListener?.invoke(rank)
        }
    }

    /**
     * The receiver is the heat container. A missing rank, missing heat, or a value of 0 or less
     * hides it with GONE; a positive value, such as 1500, is shown through formatCompactUpper.
     */
    fun View.bindHeat(heatIv: ImageView, heatValueTv: TextView, rank: Rank?) {
        val heatValue = rank?.heat?.value ?: 0
        if (heatValue <= 0) {
            visibility = GONE
            return
        }

        visibility = VISIBLE
        heatValueTv.text = AndroidUtils.formatCompactUpper(heatValue.toLong())
        // Animated fire icon when enabled, static icon otherwise.
        if (AppConfig.isGif()) {
            // The context is qualified to take the header's own, not the receiver View's, because
            // this code runs inside a View extension.
            ImgLoadUtil.loadIntoViewLocalGif(
                this@RankRoomTopHeaderView.context,
                heatIv,
                R.drawable.icon_room_hot_value
            )
        } else {
            heatIv.setImageResource(R.drawable.icon_hot_fire_room_list)
        }
    }

    fun AnimationSlotView.bindRoomCoverBorder(rank: Rank?) {
        // The same view is passed as both anchor and target, and each call builds a new default
        // slot config.
        RoomCoverSlots.showRoomCover(
            anchor = this,
            view = this,
            pagUrl = rank?.roomCoverBorderPag,
            svgaUrl = rank?.roomCoverBorder,
            config = SlotConfigs.createDefaultConfig()
        )
    }

    fun ImageView.bindCountryFlag(countryNameView: TextView?, rank: Rank?) {
        // takeIf maps an empty string to null, so a blank icon hides the flag just as a missing
        // one does.
        val countryIcon = rank?.countryIcon?.takeIf { it.isNotEmpty() }
        if (countryIcon == null) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            OriginImageLoader.origin(
                this@RankRoomTopHeaderView.context,
                this,
                countryIcon
            )
        }

        // Callers may pass no name view, and then only the flag is handled. Only a null
        // homeCountry hides the name.
        if (countryNameView != null) {
            val countryName = rank?.user?.homeCountry
            if (countryName == null) {
                countryNameView.visibility = GONE
            } else {
                countryNameView.visibility = VISIBLE
                countryNameView.text = countryName
            }
        }
    }

    fun ImageView.bindUserInfo(nameView: TextView, rank: Rank?) {
        // An empty avatar URL counts as missing and hides the avatar view.
        val avatarUrl = rank?.user?.avatar?.takeIf { it.isNotEmpty() }
        if (avatarUrl == null) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            UserImageLoader.avatar(
                this@RankRoomTopHeaderView.context,
                this,
                avatarUrl
            )
        }

        // This runs even for a null rank, which sets the text to null and leaves the name empty.
        nameView.text = rank?.user?.nickname
    }
}
