/*
 * Shows the top three ranking entries: the first goes into a large top-one area and the second and
 * third into two smaller rows that share one row layout. setData passes each position to its own
 * binder, and every binder resets its views when the entry is null, so a shorter list leaves empty
 * slots. Rows call the inherited mOnRankClickListener with the entry they show. release stops the
 * live animation and clears the row border slots, and setTypeData puts one type icon on all three
 * positions.
 */
package com.live.honey.module.rank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.ui.binding.RankItemBinding2 as RankItemBinding
import app.ui.binding.RankTopHeaderBinding
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.Rank
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import java.util.Locale

class RankTopHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseRankTopHeaderView(context, attrs, defStyleAttr) {

    val binding: RankTopHeaderBinding =
        RankTopHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Passes the dynamic, pag and static border URLs of the entry to AvatarSlots with a default
     * config; a null rank passes nulls for all three.
     */
    private fun bindAvatarBorder(view: AnimationSlotView, rank: Rank?) {
        val user = rank?.user
        AvatarSlots.showWithUrls(
            view,view,
            user?.dynamicAvatarBorder,
            user?.pagAvatarBorder,
            rank?.avatarBorder,
            SlotConfigs.createDefaultConfig(),
        )
    }

    private fun bindRankItem(rankItem: RankItemBinding, rank: Rank?, index: Int) {
        // An empty slot is reset rather than only hidden, so a rebind with a shorter list drops
        // the previous border and click target. INVISIBLE keeps the row's layout space, so the
        // other positions don't shift.
        if (rank == null) {
            bindAvatarBorder(rankItem.slotAvatarBorder, null)
            rankItem.root.visibility = View.INVISIBLE
            rankItem.root.setOnClickListener(null)
            return
        }
        rankItem.root.visibility = View.VISIBLE
        VoiceAvatarLoader.loadAvatarUrl(context, rankItem.avatarIv, rank.cover)
        bindAvatarBorder(rankItem.slotAvatarBorder, rank)
        bindRank(rankItem.rankTv, rankItem.rankBadgeIv, index)
        rankItem.nameTv.text = rank.title
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; 1200 becomes
        // "1200", with no grouping separators.
        rankItem.countTv.text = String.format(Locale.ENGLISH, "%d", rank.gems)
        rankItem.labelsView.setData(rank.labels)

        // The lambda captures this rank, so a click reports the entry bound now; a null listener
        // makes the click do nothing.
        rankItem.root.setOnClickListener {
            mOnRankClickListener?.invoke(rank)
        }
    }

    private fun bindTopRank(rank: Rank?) {
        // An empty top-one slot shows a placeholder avatar rather than hiding the image.
        if (rank == null) {
            binding.top1ParentView.setOnClickListener(null)
            binding.top1UserAvatarView.setImageResource(R.drawable.icon_room_rank_user_empty_top1)
            binding.top1UserNameView.visibility = View.INVISIBLE
            binding.diamond1ParentView.visibility = View.INVISIBLE
            binding.top1UserOnlineStatusView.visibility = View.INVISIBLE
            binding.top1LabelsView.setData(null, 0)
            return
        }
        binding.top1UserNameView.visibility = View.VISIBLE
        binding.diamond1ParentView.visibility = View.VISIBLE
        UserImageLoader.avatar(context, binding.top1UserAvatarView, rank.cover)
        binding.top1UserNameView.text = rank.title
        binding.diamond1CountView.text = String.format(Locale.ENGLISH, "%d", rank.gems)
        binding.top1LabelsView.setData(rank.labels, 0)
        // Online status is set on every bind, so an entry that is not live hides the indicator
        // left by an earlier live one. The animation is started only here and is stopped in
        // release.
        if (rank.isLive) {
            binding.top1UserOnlineStatusView.visibility = View.VISIBLE
            binding.onlineSvgView.startSVGAAnim("chatroom_sound_wave.svga", 0)
        } else {
            binding.top1UserOnlineStatusView.visibility = View.INVISIBLE
        }
        binding.top1ParentView.setOnClickListener {
            mOnRankClickListener?.invoke(rank)
        }
    }

    /**
     * getOrNull keeps short or null lists safe: with two entries the third row goes invisible, and
     * entries past the third are ignored.
     */
    override fun setData(list: List<Rank>?) {
        bindTopRank(list?.getOrNull(0))
        val secondRank = list?.getOrNull(1)
        bindRankItem(binding.rankTwoView, secondRank, 2)

        val thirdRank = list?.getOrNull(2)
        bindRankItem(binding.rankThreeView, thirdRank, 3)
    }

    override fun release() {
        binding.onlineSvgView.stopAnimCompletely()
        AvatarSlots.clear(binding.rankTwoView.slotAvatarBorder)
        AvatarSlots.clear(binding.rankThreeView.slotAvatarBorder)
    }

    /**
     * super.setTypeData runs first, then the single icon from getTypeIcon goes to the top slot and
     * both rows.
     */
    override fun setTypeData(type: Int) {
        super.setTypeData(type)
        val icon = getTypeIcon()
        binding.typeImageView01.setImageResource(icon)
        binding.rankTwoView.typeIv.setImageResource(icon)
        binding.rankThreeView.typeIv.setImageResource(icon)
    }
}
