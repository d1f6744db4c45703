/*
 * Fills a podium-style header with the first three entries of a rank list. Entry 0 goes to the
 * dedicated top-one views, and entries 1 and 2 go to two reusable item bindings shown as places 2
 * and 3. A slot with no entry is made INVISIBLE, which keeps its layout space, and its click
 * listener is removed, so a short or null list leaves empty places instead of stale data. Tapping
 * a filled slot passes that slot's Rank to mOnRankClickListener, and release has nothing to free.
 */
package com.live.honey.module.rank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.live.honey.bean.Rank
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import app.ui.binding.RankGuildTopHeaderBinding
import app.ui.binding.RankItemBinding
import java.util.Locale

/**
 * Guild rank top header.
 */
class RankGuildTopHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRankTopHeaderView(context, attrs, defStyleAttr) {

    private val binding = RankGuildTopHeaderBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * getOrNull turns a missing index into null, so a null list or one with fewer than three
     * entries is allowed; with two entries, for example, place 3 is hidden.
     */
    override fun setData(list: List<Rank>?) {
        bindTopRank(list?.getOrNull(0))
        binding.rankTwoView.bindRankItem(list?.getOrNull(1), 2)
        binding.rankThreeView.bindRankItem(list?.getOrNull(2), 3)
    }

    override fun release() = Unit

    private fun bindTopRank(rank: Rank?) {
        if (rank == null) {
            // The view can be rebound, so the old listener must be dropped; otherwise a tap would
            // still report the previous rank.
            binding.top1ParentView.setOnClickListener(null)

            binding.top1CoverIv.setImageDrawable(null)
            binding.top1NameView.visibility = INVISIBLE
            binding.top1DescView.visibility = INVISIBLE
            binding.top1CountParentView.visibility = INVISIBLE
            return
        }

        // These views are shown again because an earlier bind with a null rank may have hidden
        // them.
        binding.top1NameView.visibility = VISIBLE
        binding.top1DescView.visibility = VISIBLE
        binding.top1CountParentView.visibility = VISIBLE
        RoomImageLoader.cover(
            context,
            binding.top1CoverIv,
            rank.cover,
            AndroidUtils.dpToPx(8)
        )
        binding.top1NameView.text = rank.title
        binding.top1DescView.text = rank.desc
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, and %d adds no grouping,
        // so 12345 shows as "12345".
        binding.top1CountView.text = String.format(Locale.ENGLISH, "%d", rank.gems)
        binding.top1ParentView.setOnClickListener {
            mOnRankClickListener?.invoke(rank)
        }
    }

    /**
     * index is the place number handed to bindRank for this item's position display.
     */
    fun RankItemBinding.bindRankItem(rank: Rank?, index: Int) {
        if (rank == null) {
            root.visibility = INVISIBLE
            root.setOnClickListener(null)
            return
        }
        root.visibility = VISIBLE

        RoomImageLoader.cover(
            context,
            coverImage,
            rank.cover,
            AndroidUtils.dpToPx(4)
        )
        bindRank(rankView, rankBadgeImage, index)
        nameView.text = rank.title
        descView.text = rank.desc
        countView.text = String.format(Locale.ENGLISH, "%d", rank.gems)
        root.setOnClickListener {
            mOnRankClickListener?.invoke(rank)
        }
    }
}
