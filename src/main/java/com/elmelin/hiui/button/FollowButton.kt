/*
 * Draws a follow toggle from a view binding that holds a text, an icon and an arrow. Optional text
 * and icon sizes are read from XML at construction. setViewStatus drives the selected state behind
 * the selector background and text, and the icon visibility depends on both that state and
 * iconVisible.
 */
package com.elmelin.hiui.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.view.FollowViewBinding
import com.live.honeylite.R
import androidx.core.content.ContextCompat

class FollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: FollowViewBinding

    private var iconVisible = false

    init {
        binding = FollowViewBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowButton)
        // A value of 0, the default, leaves the layout's text size. A positive value is applied
        // through TextView.textSize, which reads it as sp.
        val textSize = typedArray.getFloat(R.styleable.FollowButton_follow_btn_text_size, 0f)
        // The icon size is in pixels and is applied to both width and height only when it is above
        // zero.
        val iconSize = typedArray.getDimensionPixelSize(R.styleable.FollowButton_follow_btn_icon_size, 0)
        typedArray.recycle()

        gravity = Gravity.CENTER
        setViewBackground(R.drawable.selector_follow_button)
        if (textSize > 0) {
            binding.followTv.textSize = textSize
        }
        if (iconSize > 0) {
            val params = binding.followIv.layoutParams
            params.width = iconSize
            params.height = iconSize
            binding.followIv.layoutParams = params
        }
    }

    /**
     * With iconVisible set, a false status shows the icon and a true status hides it. With
     * iconVisible cleared, the icon is always GONE.
     */
    fun setViewStatus(status: Boolean) {
        isSelected = status
        binding.followTv.isSelected = status
        binding.followIv.visibility = if (iconVisible) { if (!status) VISIBLE else GONE } else { GONE}
    }

    fun setViewBackground(bgResId: Int) {
        background = ContextCompat.getDrawable(context, bgResId)
    }

    fun setText(title: String) {
        binding.followTv.text = title
    }

    fun setTextColor(@ColorInt colorInt: Int) {
        binding.followTv.setTextColor(colorInt)
    }

    /**
     * This only stores the flag, so the icon changes on the next setViewStatus call.
     */
    fun setIconVisible(visible: Boolean) {
        iconVisible = visible
    }

    fun setIconResource(@DrawableRes resId: Int) {
        binding.followIv.setImageResource(resId)
    }

    fun setFollowArrowIvStatus(isShow: Boolean) {
        binding.followArrowIv.visibility = if (isShow) VISIBLE else GONE
    }

    fun setTextVisible(visible: Boolean) {
        binding.followTv.visibility = if (visible) VISIBLE else GONE
    }
}
