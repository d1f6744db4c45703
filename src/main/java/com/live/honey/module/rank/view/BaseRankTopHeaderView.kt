/*
 * Abstract base for rank header layouts that owns a full-width background image and shared helpers
 * for rank badges and the type icon. Its init inserts the background ImageView at child index 0,
 * so any views a subclass adds later are drawn over it. Callers pass a type to setTypeData, which
 * stores mType and loads the background from that type's config. getTypeIcon reads the stored
 * mType, so it gives the right icon only after setTypeData has run. Subclasses supply setData and
 * release, and call mOnRankClickListener when a rank is tapped.
 */
package com.live.honey.module.rank.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.honey.bean.Rank
import com.live.honey.module.rank.RankHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import java.util.Locale

@SuppressLint("ViewConstructor")
abstract class BaseRankTopHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 顶部的背景图片
    private val topRankBgView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        visibility = GONE
    }
    /**
     * Rank type last passed to setTypeData; it stays 0 until then, which makes getTypeIcon return
     * the coin icon.
     */
    var mType: Int = 0

    init {
        addView(
            topRankBgView,
            0,
            LayoutParams(AndroidUtils.dpToPx(375), AndroidUtils.dpToPx(555)).apply {
                topToTop = 0
                endToEnd = 0
                startToStart = 0
            }
        )
    }

    /**
     * 设置顶部背景图片
     */
    private fun setTopRankBg(imageUrl: String?) {
        // A null or empty URL hides the view and drops its drawable, so an image from an earlier
        // type does not stay on screen.
        if (imageUrl.isNullOrEmpty()) {
            // Clear rank background image and hide image view
            topRankBgView.visibility = GONE
            topRankBgView.setImageDrawable(null)
        } else {
            // Display rank background image at top
            topRankBgView.visibility = VISIBLE
            OriginImageLoader.origin(context, topRankBgView, imageUrl)
        }
    }

    fun getTypeIcon(): Int {
        return if (mType == 3) {
            R.drawable.icon_32_pt_wallet_love_red
        } else {
            R.drawable.icon_32_pt_wallet_coin
        }
    }

    /**
     * 更新Rank排名
     */
    fun bindRank(rankView: TextView, badgeView: ImageView, rank: Int) {
        // 根据排名判断是亮图标还是只是数字
        val resId: Int = when (rank) {
            1 -> 0
            2 -> R.drawable.icon_rank_two
            3 -> R.drawable.icon_rank_three
            else -> 0
        }
        // Ranks 1 and 4 and up map to 0 and show the number as text; rank 2 shows icon_rank_two
        // and makes the text INVISIBLE, so the text still keeps its layout space.
        if (resId == 0) {
            // 只展示数字
            badgeView.visibility = GONE
            rankView.visibility = VISIBLE
            rankView.text = String.format(Locale.ENGLISH, "%d", rank)
        } else {
            // 展示带颜色的图标
            badgeView.setImageResource(resId)
            badgeView.visibility = VISIBLE
            rankView.visibility = INVISIBLE
        }
    }

    abstract fun setData(data: List<Rank>?)

    abstract fun release()

    // Rank点击回调
    var mOnRankClickListener: ((data: Rank) -> Unit)? = null

    /**
     * Set rank item click listener
     *
     * @param listener Callback with the clicked Rank data
     */
    fun setOnRankClickListener(listener: (Rank) -> Unit) {
        mOnRankClickListener = listener
    }

    /**
     * 设置榜单类型，并更新背景
     */
    open fun setTypeData(type: Int) {
        mType = type
        // 设置背景
        val config = RankHelper.getConfigForType(type)
        // A type with no config gives a null URL, which hides the background.
        setTopRankBg(config?.topRankBgUrl)
    }

    companion object
}
