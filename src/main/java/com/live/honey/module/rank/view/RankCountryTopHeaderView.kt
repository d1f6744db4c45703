/*
 * Fills the country rank header with the first three entries of a Rank list. Index 0 goes to the
 * large top-one block, and indices 1 and 2 go to two smaller item bindings. Each block has an
 * empty state for a missing entry, and both states reset its click listener, so a tap never
 * reports an entry that is no longer shown. setTypeData sets the type in the base class before it
 * picks the icon shown in all three blocks. release stops the live animation and clears both
 * avatar border slots.
 */
package com.live.honey.module.rank.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.Rank
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.ui.binding.RankCountryTopHeaderBinding
import app.ui.binding.RankItemBinding2
import java.util.Locale

/**
 * Top header view showing the top three of the country rank.
 */
@SuppressLint("ViewConstructor")
class RankCountryTopHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseRankTopHeaderView(context, attrs, defStyleAttr) {

    /**
     * The inflated layout is added after the base init has put the background at index 0, so it is
     * drawn above the background.
     */
    private val binding: RankCountryTopHeaderBinding =
        RankCountryTopHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * getOrNull lets short or null lists through: with two entries the third block is hidden, and
     * with none the top block shows the empty placeholder and both small blocks are hidden.
     */
    override fun setData(data: List<Rank>?) {
        // 设置top1
        bindTopRank(data?.getOrNull(0))
        bindSmallRank(binding.rankTwoBinding, data?.getOrNull(1), 2)
        bindSmallRank(binding.rankThreeBinding, data?.getOrNull(2), 3)
    }

    override fun release() {
        binding.onlineSvg.stopAnimCompletely()
        AvatarSlots.clear(binding.rankTwoBinding.slotAvatarBorder)
        AvatarSlots.clear(binding.rankThreeBinding.slotAvatarBorder)
    }

    override fun setTypeData(type: Int) {
        // super must run first, because it stores mType, which getTypeIcon reads.
        super.setTypeData(type)
        val iconRes = getTypeIcon()
        // 设置类型图标
        binding.typeIcon.setImageResource(iconRes)
        binding.rankTwoBinding.typeIv.setImageResource(iconRes)
        binding.rankThreeBinding.typeIv.setImageResource(iconRes)
    }

    /**
     * 绑定top1用户信息
     * @param data top1用户信息
     */
    private fun bindTopRank(data: Rank?) {
        // The empty state uses INVISIBLE rather than GONE, which keeps the header layout in place,
        // and it removes the click listener.
        if (data == null) {
            binding.topParentLayout.setOnClickListener(null)
            // top1为空，必须展示一个空占位图
            binding.avatarView.setImageResource(R.drawable.icon_room_rank_user_empty_top1)
            binding.userNameView.visibility = INVISIBLE
            binding.diamondParent.visibility = INVISIBLE
            binding.onlineStatusLayout.visibility = INVISIBLE
            binding.labelsView.setData(null, 0)
        } else {
            // 展示top1用户信息
            binding.userNameView.visibility = VISIBLE
            binding.diamondParent.visibility = VISIBLE
            // 头像
            UserImageLoader.avatar(context, binding.avatarView, data.cover)
            // Name
            binding.userNameView.text = data.title
            // Diamond count
            binding.diamondCountView.text = String.format(Locale.ENGLISH, "%d", data.gems)
            // Labels
            binding.labelsView.setData(data.labels, 0)

            // The sound-wave animation starts only for live entries; otherwise the live status
            // block is hidden.
            if (data.isLive) {
                binding.onlineStatusLayout.visibility = VISIBLE
                binding.onlineSvg.startSVGAAnim("chatroom_sound_wave.svga", 0)
            } else {
                binding.onlineStatusLayout.visibility = INVISIBLE
            }
            binding.topParentLayout.setOnClickListener {
                notifyTopRankClick(data, it)
            }
        }
    }

    /**
     * 绑定top2/top3用户信息
     * @param data 用户信息
     * @param rankNum 用户排名，2/3
     */
    private fun bindSmallRank(rankItem: RankItemBinding2, data: Rank?, rankNum: Int) {
        // 可能出现 top2 用户存在，但 top3 用户不存在的情况，此处判空。
        if (data == null) {
            // The border slot is refreshed with null data before the item is hidden, so every
            // border source it receives is null.
            val slotAvatarBorder = rankItem.slotAvatarBorder
            applyAvatarBorder(slotAvatarBorder, null)
            rankItem.root.visibility = INVISIBLE
            rankItem.root.setOnClickListener(null)
        } else {
            rankItem.root.visibility = VISIBLE
            // 头像
            VoiceAvatarLoader.loadAvatarUrl(context, rankItem.avatarIv, data.cover)
            // 动态头像框
            val slotAvatarBorder = rankItem.slotAvatarBorder
            applyAvatarBorder(slotAvatarBorder, data)
            // Rank/Top 2/Top 3
            bindRank(rankItem.rankTv, rankItem.rankBadgeIv, rankNum)
            // Name
            rankItem.nameTv.text = data.title
            // Diamond count
            rankItem.countTv.text = String.format(Locale.ENGLISH, "%d", data.gems)
            // Labels
            rankItem.labelsView.setData(data.labels)

            rankItem.root.setOnClickListener {
                notifyRankClick(data, it)
            }
        }
    }

    private fun notifyRankClick(data: Rank, view: View?) {
        mOnRankClickListener?.invoke(data)
    }

    private fun applyAvatarBorder(targetView: AnimationSlotView, data: Rank?) {

        // The same view is passed for both view arguments, along with the user's dynamic and PAG
        // borders and the entry's own avatarBorder; each of these is null when data or its user is
        // null.
        AvatarSlots.showWithUrls(
            targetView,
            targetView,
            data?.user?.dynamicAvatarBorder,
            data?.user?.pagAvatarBorder,
            data?.avatarBorder,
            SlotConfigs.createDefaultConfig()
        )
    }

    /**
     * Top-one taps go to the same listener as the smaller items, and the view argument is not
     * passed on.
     */
    private fun notifyTopRankClick(data: Rank, view: View?) {
        mOnRankClickListener?.invoke(data)
    }

}
