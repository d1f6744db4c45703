/*
 * Lays out user level cards in three equal columns sized from the screen width, with each card
 * kept at a 110:40 width-to-height ratio. Every bind sets card size and text margins, then fills
 * in the description, an optional level number drawn with a gold gradient, a background image and
 * an optional tag with title and icon.
 */
package com.live.honey.module.me.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.live.honey.live.bean.LiveUserCard
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class UserLevelsAdapter :
    BaseQuickAdapter<LiveUserCard.Level, BaseViewHolder>(R.layout.holder_lable) {

    /**
     * Screen width minus 44dp, split three ways; e.g. 1080px at density 3 gives (1080 - 132) / 3 =
     * 316.
     */
    private val itemWidth = (AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(44)) / 3
    /**
     * Integer math: 316 * 40 / 110 = 114.
     */
    private val itemHeight = itemWidth * 40 / 110
    /**
     * The text starts 50/110 of the way across the card; for 316 that is 143.
     */
    private val textMarginStart = 50 * itemWidth / 110

    override fun convert(holder: BaseViewHolder, ball: LiveUserCard.Level?) {
        ball ?: return
        holder.getView<FrameLayout>(R.id.container_view).apply {
            val lp = layoutParams
            lp.width = itemWidth
            lp.height = itemHeight
            layoutParams = lp
        }

        holder.getView<View>(R.id.tv_desc).apply {
            setViewMarginStart(this, textMarginStart)
        }

        holder.getView<View>(R.id.tv_level).apply {
            setViewMarginStart(this, textMarginStart)
        }

        holder.setText(R.id.tv_desc, ball.desc)

        // The level view is shown and gradient-painted only for a positive level.
        if (ball.level > 0) {
            holder.setGone(R.id.tv_level, true)
            holder.setText(R.id.tv_level, "${ball.level}")
            applyGoldGradient(holder.getView(R.id.tv_level))
        } else {
            holder.setGone(R.id.tv_level, false)
        }

        holder.getView<SCImageView>(R.id.bg_iv).loadImage(mContext, ball.backgroundUrl)
        val tag = ball.tag
        if (tag != null) {
            holder.setGone(R.id.tag_view, true)
            holder.setText(R.id.tag_title_tv, tag.title)
            ImgLoadUtil.loadIntoView(mContext, holder.getView<ImageView>(R.id.tag_icon_iv), tag.icon)
        } else {
            holder.setGone(R.id.tag_view, false)
        }
    }

    /**
     * The gradient runs from x = 0 to text size times character count, a rough width for the text;
     * past that end, CLAMP repeats the last colour.
     */
    private fun applyGoldGradient(textView: TextView?) {
        textView ?: return
        val colors = intArrayOf(
            AndroidUtils.getColor2(R.color.color_fede1b),
            AndroidUtils.getColor2(R.color.color_ffffd0),
            AndroidUtils.getColor2(R.color.color_ffd800),
        )
        // Stops at 0, 0.3 and 1 place the three colours along the gradient length.
        val positions = floatArrayOf(0f, 0.3f, 1f)
        val shader = LinearGradient(
            0f, 0f, textView.paint.textSize * textView.text.length, 0f, colors, positions, Shader.TileMode.CLAMP
        )
        // The shader is set on the TextView's paint, so it stays there when the holder is reused.
        textView.paint.shader = shader
        textView.invalidate()
    }

    private fun setViewMarginStart(view: View, textMarginStart: Int) {
        (view.layoutParams as? FrameLayout.LayoutParams)?.run {
            // layoutParams is reassigned only when the margin changes, avoiding a layout request
            // on every bind.
            if (marginStart != textMarginStart) {
                marginStart = textMarginStart
                view.layoutParams = this
            }
        }
    }
}
