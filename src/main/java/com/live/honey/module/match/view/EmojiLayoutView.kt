/*
 * Builds a row of four fixed emoji buttons whose widths are derived from the screen width. A tap
 * on any button passes that button's emoji string to onEmojiListener.
 */
package com.live.honey.module.match.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.ClickCallback
import app.ui.binding.EmojiViewBinding
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils

class EmojiLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = EmojiViewBinding.inflate(LayoutInflater.from(context), this, true)
    var onEmojiListener: ClickCallback? = null

    private val emojis = arrayOf("\ud83d\udc4b", "\ud83d\ude09", "\u2764\ufe0f", "\ud83d\ude0d")
    /**
     * This is computed before init runs initView, which divides it by four. For example, on a
     * 1080px screen at 3x density: 1080 - 108*2 - 21*8 = 696, so each button is 174px wide.
     */
    var mTvWidth: Int = ScreenUtils.getScreenWidth() -
            AndroidUtils.dpToPx(36) * 2 -
            AndroidUtils.dpToPx(7) * 8

    init {
        initView()
    }

    private fun initView() {
        // All buttons share this one LayoutParams object, so every button gets the same width and
        // margins.
        val params = LinearLayout.LayoutParams((mTvWidth) / 4, LayoutParams.MATCH_PARENT)
        val spacing = resources.getDimension(R.dimen.dp7).toInt()

        for (index in emojis.indices) {
            binding.contentView.addView(createEmojiView(index, params, spacing))
        }
    }

    fun createEmojiView(index: Int, params: LinearLayout.LayoutParams, spacing: Int): View {
        // Setting the same margins on the shared params for each button leaves them unchanged.
        params.setMarginStart(spacing)
        params.setMarginEnd(spacing)

        val tv = TextView(context).apply {
            setTextColor(AndroidUtils.getColor(R.color.white))
            gravity = Gravity.CENTER
            layoutParams = params
            background = resources.getDrawable(R.drawable.bg_emoji_tag_selector, null)
            setPaddingRelative(spacing, 0, spacing, 0)
            text = emojis[index]
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.f13))
            setOnClickListener {
                // The listener is looked up at tap time, so it can be assigned after construction.
                // If it is null, taps are ignored.
                onEmojiListener?.onClick(emojis[index])
            }
        }
        return tv
    }
}
