/*
 * Shows rank achievement labels in a list row, with a count badge and an animation slot. The badge
 * appears only when the count exceeds one, capped at 999. The slot plays the label's url, sorted
 * into a pag, svga or image request by the file type in its path. One PlaybackController per view
 * holder is cached in the holder's associatedObject and reused across binds; it is recycled when
 * the url is blank or the row is recycled. setSlotHeight takes effect only on rows bound after it
 * is called.
 */
package com.live.honey.module.me.adapter

import android.view.View
import app.animation.SlotConfigs
import app.scroll.PlaybackController
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.live.bean.RankAchieveLabel
import com.live.honeylite.R
import media2.RequestFactory
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class RankAchieveLabelAdapter :
    BaseQuickAdapter<RankAchieveLabel, BaseViewHolder>(R.layout.list_item_rank_achieve_label) {
    companion object {
    }
    /**
     * Zero or less means the slot's layout height is left as the layout file sets it.
     */
    private var slotHeight = 0
    private fun applySlotHeight(view: AnimationSlotView) {
        if (slotHeight > 0) {
            val lp = view.layoutParams ?: return
            // Returning when the height already matches avoids assigning layoutParams again, which
            // would request a new layout on every bind.
            if (lp.height == slotHeight) return
            lp.height = slotHeight
            view.layoutParams = lp
        }
    }
    private fun bindLabel(holder: BaseViewHolder, userLabel: RankAchieveLabel) {
        val slotView = holder.getView<AnimationSlotView>(R.id.rank_achieve_slot) ?: return
        applySlotHeight(slotView)

        // A null or whitespace-only url becomes empty, so the slot is hidden and any cached player
        // is recycled.
        val url = userLabel.url?.trim().orEmpty()
        if (url.isEmpty()) {
            slotView.visibility = View.GONE
            stopAnimation(holder)
            return
        }

        slotView.visibility = View.VISIBLE
        // The query is dropped and case folded before matching, e.g. "a.SVGA?v=1" becomes
        // "a.svga", so isSvga is true and the url goes only into svgaUrl.
        val rawPath = url.substringBefore('?').lowercase(Locale.ENGLISH)
        val isPag = rawPath.contains(".pag")
        val isSvga = rawPath.contains(".svga")
        val request = RequestFactory.newRequest(
            pagUrl = url.takeIf { isPag },
            svgaUrl = url.takeIf { isSvga },
            eventKey = null,
            imageUrl = url.takeIf { !isPag && !isSvga },
            scene = "rank_achieve_label",
        )
        val player = getOrCreatePlayer(holder, slotView)
        player.bind(mContext, holder, request)
        player.start()
    }

    override fun convert(holder: BaseViewHolder, userLabel: RankAchieveLabel?) {
        userLabel ?: return
        // A count of 0 or 1 hides the badge; a count of 1500 shows "999".
        val showCount = userLabel.count > 1
        holder.setGone(R.id.rank_achieve_count_tv, showCount)
        if (showCount) {
            val countText = String.format(Locale.ENGLISH, "%d", userLabel.count.coerceAtMost(999))
            holder.setText(R.id.rank_achieve_count_tv, countText)
        }
        holder.itemView.contentDescription = userLabel.desc
        bindLabel(holder, userLabel)
    }

    private fun getOrCreatePlayer(
        holder: BaseViewHolder,
        slotView: AnimationSlotView,
    ): PlaybackController {
        // The first bind of a holder creates the player from SlotConfigs and stores it on the
        // holder; later binds of that holder reuse it.
        return (holder.associatedObject as? PlaybackController)
            ?: slotView.bind(SlotConfigs.createProvider(), SlotConfigs.createDefaultConfig()).also {
                holder.associatedObject = it
            }
    }

    private fun stopAnimation(holder: BaseViewHolder) {
        (holder.associatedObject as? PlaybackController)?.recycle()
    }

    fun setSlotHeight(height: Int) {
        this.slotHeight = height
    }

    /**
     * Recycling the player here stops playback for rows scrolled off screen before the holder is
     * bound to another label.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        stopAnimation(holder)
    }
}
