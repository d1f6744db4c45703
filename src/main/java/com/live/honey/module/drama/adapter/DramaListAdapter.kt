/*
 * Binds each DramaChannelData into a two-column grid card. It sizes the poster to a width and
 * height worked out once from the screen, loads the poster image and fills in the title and the
 * episode subtitle. It shows the popularity row only for positive values, and builds an optional
 * label with a gradient background that falls back to resource colors and mirrors for
 * right-to-left layouts.
 */
package com.live.honey.module.drama.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.drama.DramaChannelData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class DramaListAdapter : BaseQuickAdapter<DramaChannelData, BaseViewHolder>(R.layout.layout_drama_item) {
    /**
     * These dp defaults are always replaced in init, so only the computed values reach convert.
     */
    var cardWidth = AndroidUtils.dpToPx(175)
    var cardHeight = AndroidUtils.dpToPx(233)

    /**
     * The screen width minus three margins (two outer edges and the gap between cards) is split
     * into two columns, and the height keeps the 175:233 ratio; for example, a 1080 px screen with
     * a 30 px margin gives (1080 - 90) / 2 = 495 px wide and 495 * 233 / 175 = 659 px tall.
     */
    init {
        val width = AndroidUtils.getScreenWidth() - AndroidUtils.getDimension2(R.dimen.drama_list_margin) * 3
        cardWidth = width / 2
        cardHeight = (cardWidth * 233 / 175f).toInt()
    }

    override fun convert(holder: BaseViewHolder, data: DramaChannelData?) {
        if (data == null) return

        val poster = holder.getView<ImageView>(R.id.drama_poster_iv)
        val layoutParams = poster.layoutParams
        // The computed size is written on every bind, because the layout alone does not give each
        // poster the column width.
        layoutParams.width = cardWidth
        layoutParams.height = cardHeight
        poster.layoutParams = layoutParams

        val isRtl = AndroidUtils.isRtl(mContext)
        OriginImageLoader.origin(mObject, poster, data.poster, AndroidUtils.dpToPx(8))

        holder.setText(R.id.drama_title_tv, data.dramaName)

        val subTitle = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_drama_total_episode), data.episode)
        // A non-empty tag such as "Romance" becomes a "Romance ·" prefix placed straight before
        // the episode text, while a null or empty tag adds nothing.
        holder.setText(R.id.drama_sub_title_tv, (if (!data.tag.isNullOrEmpty()) "${data.tag} ·" else "") + subTitle)

        // Both popularity views get true only for a positive popularity, and zero or negative
        // values pass false to hide them.
        if (data.popularity > 0) {
            holder.setGone(R.id.drama_popularity_tv, true)
            holder.setGone(R.id.drama_popularity_iv, true)
            val text = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_drama_heat), data.popularity)
            holder.setText(R.id.drama_popularity_tv, text)
        } else {
            holder.setGone(R.id.drama_popularity_tv, false)
            holder.setGone(R.id.drama_popularity_iv, false)
        }

        val label = holder.getView<TypeCompatTextView>(R.id.drama_label_tv)
        val labelData = data.label
        if (labelData != null) {
            // These are the fallbacks: a two-color resource gradient running left to right and the
            // four floats 0, 8, 0, 8 dp passed to createGradientOriented.
            var gradient = intArrayOf(AndroidUtils.getColor2(R.color.color_fec529), AndroidUtils.getColor2(R.color.color_fd0294))
            var orientation = GradientDrawable.Orientation.LEFT_RIGHT
            var left = AndroidUtils.dpToPx(0).toFloat()
            var top = AndroidUtils.dpToPx(8).toFloat()
            var right = AndroidUtils.dpToPx(0).toFloat()
            var bottom = AndroidUtils.dpToPx(8).toFloat()

            // A single first color is used for both stops, which gives a flat fill; for example,
            // ["#FF0000"] yields solid red, and a color that fails to parse leaves the resource
            // gradient in place.
            labelData.bgColor?.let {
                it.getOrNull(0)?.let { first ->
                    try {
                        gradient = intArrayOf(Color.parseColor(first), Color.parseColor(first))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // With two or more entries, every entry becomes a stop, so ["#FF0000", "#00FF00"] runs
            // red to green; if any entry fails to parse, the result of the first-color step is
            // kept.
            labelData.bgColor?.takeIf {
                it.size > 1
            }?.let {
                try {
                    gradient = it.map { color ->
                        Color.parseColor(color)
                    }.toIntArray()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Mirror the gradient for right-to-left layouts
            if (isRtl) {
                orientation = GradientDrawable.Orientation.RIGHT_LEFT
                left = AndroidUtils.dpToPx(8).toFloat()
                top = AndroidUtils.dpToPx(0).toFloat()
                right = AndroidUtils.dpToPx(8).toFloat()
                bottom = AndroidUtils.dpToPx(0).toFloat()
            }
            // The four floats swap from 0, 8, 0, 8 to 8, 0, 8, 0 dp when the layout is
            // right-to-left.
            label.background = DrawableUtils.createGradientOriented(gradient, orientation, left, top, right, bottom)
            label.visibility = View.VISIBLE
            label.text = labelData.title
        } else {
            label.visibility = View.GONE
        }
    }
}
