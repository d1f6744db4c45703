/*
 * Shows the viewer's own rank entry as a bar at the bottom. It starts GONE and appears only after
 * setData receives an entry with an id whose rank is outside 1 to 5. The rankType stored by
 * setRankType decides, inside setData, which image loader is used and which number is shown.
 * setRankType only changes the type icon and the next-level label and does not redraw data already
 * bound, so it should be called before setData. A tap passes the bound Rank to the listener set
 * through setOnSelfRankClickListener.
 */
package com.live.honey.module.rank.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.honey.bean.Rank
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import app.ui.binding.RankSelfFloatBinding
import java.util.Locale

/**
 * User full rank bottom float bar.
 */
class RankSelfFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = RankSelfFloatBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * This stays 0 until setRankType is called; 0 takes the avatar-loader and gems branches in
     * setData.
     */
    private var rankType = 0
    private var selfRankClickListener: ((Rank) -> Unit)? = null

    /**
     * The bar styles itself here and stays hidden until setData has an entry to show.
     */
    init {
        setBackgroundResource(R.drawable.bg_rank_self_float)
        val padding = AndroidUtils.dpToPx(8)
        setPadding(padding, padding, padding, padding)
        minWidth = AndroidUtils.dpToPx(72)

        visibility = GONE
    }

    fun setData(rank: Rank?) {
        // The bar stays hidden for a null entry, an empty id, or a rank from 1 to 5. Rank 3, for
        // example, stays hidden, while rank 0 or rank 6 is shown.
        if (rank == null || TextUtils.isEmpty(rank.id) || (rank.rank in 1 .. 5)) {
            visibility = GONE
            setOnClickListener(null)
        } else {
            visibility = VISIBLE
            val padding = AndroidUtils.dpToPx(8)
            // Types 1 and 6 load the cover with the room loader; every other type uses the user
            // avatar loader.
            if (rankType == 1 || rankType == 6) {
                RoomImageLoader.cover(
                    context,
                    binding.coverIv,
                    rank.cover,
                    padding
                )
            } else {
                UserImageLoader.avatar(
                    context,
                    binding.coverIv,
                    rank.cover,
                    padding
                )
            }
            // Ranks above 99 are capped: 150 shows text_num_more formatted with 99, while 42 shows
            // "42".
            binding.rankView.text = if (rank.rank > 99) {
                String.format(Locale.ENGLISH, AndroidUtils.getString(R.string.text_num_more), 99)
            } else {
                String.format(Locale.ENGLISH, "%d", rank.rank)
            }
            // Type 6 shows the distance to the next level, other types the gems.
            val value = if (rankType == 6) {
                rank.nextLevelDiffValue
            } else {
                rank.gems
            }
            binding.valueView.text = String.format(Locale.ENGLISH, "%d", value)

            // The listener field is read at tap time, so a listener set after setData still
            // receives the click.
            setOnClickListener {
                selfRankClickListener?.invoke(rank)
            }
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnSelfRankClickListener(listener: (Rank) -> Unit) {
        selfRankClickListener = listener
    }

    fun setRankType(rankType: Int) {
        this.rankType = rankType

        binding.typeIv.setImageResource(
            when (rankType) {
                3 -> R.drawable.icon_32_pt_wallet_love_red
                6 -> R.drawable.icon_crystal
                else -> R.drawable.icon_32_pt_wallet_coin
            }
        )
        // The next-level label appears only for type 6, matching setData, which shows
        // nextLevelDiffValue instead of gems for that type.
        binding.nextRankLabelView.visibility = if (6 == rankType) VISIBLE else GONE
    }

    companion object {
    }
}
