/*
 * A FrameLayout that builds three children in code: a background image, an 18dp icon and a text
 * label. They are added in that order, so the icon and label draw above the background. bind
 * applies all three values, and each setter hides its child when its value is null or empty. The
 * background starts 8dp in, so the icon overlaps its start edge, and the label starts 18dp in,
 * just past the icon.
 */
package com.live.honey.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import java.lang.ref.WeakReference

class ModeTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundView: ImageView
    private val iconView: ImageView
    private val titleView: TypeCompatTextView

    init {
        backgroundView = ImageView(context).apply {
            // 16dp tall and full width, inset 8dp at the start, so the taller icon overhangs the
            // background's start edge.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                AndroidUtils.dpToPx(16)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = AndroidUtils.dpToPx(8)
            }
            scaleType = ImageView.ScaleType.FIT_XY
        }
        addView(backgroundView)

        if (AndroidUtils.isRtl(context)) {
            // Mirrored horizontally in right-to-left layouts so the image follows the layout
            // direction.
            backgroundView.setScaleX(-1f)
        }

        iconView = ImageView(context).apply {
            layoutParams = LayoutParams(
                AndroidUtils.dpToPx(18),
                AndroidUtils.dpToPx(18)
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(iconView)

        titleView = TypeCompatTextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                // An 18dp start margin equals the icon width, so the text begins right after the
                // icon.
                marginStart = AndroidUtils.dpToPx(18)
                marginEnd = AndroidUtils.dpToPx(4)
            }
            setTextSize(10f)
            setTextColor(0xFFFFFFFF.toInt())
            switchTypeface(context, 2)
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
        }
        addView(titleView)
    }

    fun bind(icon: String?, title: String?, bgUrl: String?) {
        setIcon(icon)
        setTitle(title)
        setBgUrl(bgUrl)
    }

    fun setBgUrl(bgUrl: String?) {
        if (bgUrl.isNullOrEmpty()) {
            backgroundView.visibility = GONE
            return
        }
        backgroundView.visibility = VISIBLE
        // Reassigning the params requests a new layout.
        backgroundView.layoutParams = backgroundView.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT
        }
        ImgLoadUtil.loadNinePatchBackground(
            context,
            WeakReference<View>(backgroundView),
            bgUrl,
            160
        )
    }

    fun setIcon(icon: String?) {
        if (icon.isNullOrEmpty()) {
            iconView.visibility = GONE
            return
        }
        iconView.visibility = VISIBLE
        // A numeric value is a drawable resource id, anything else is loaded as an image URL
        try {
            // A string that parses as an integer, such as "12345", is used as a resource id; a URL
            // throws NumberFormatException and is loaded by OriginImageLoader.
            val mode = icon.toInt()
            iconView.setImageResource(mode)
        } catch (e: NumberFormatException) {
            OriginImageLoader.origin(this, iconView, icon)
        }
    }

    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            titleView.visibility = GONE
        } else {
            titleView.visibility = VISIBLE
            titleView.text = title
        }
    }
}
