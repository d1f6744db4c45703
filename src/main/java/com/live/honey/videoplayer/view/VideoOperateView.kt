/*
 * A vertical, centered icon-and-title control configured from XML attributes read once at
 * construction. The attributes set the icon, its background, padding and size, and the title text
 * and size. The binding inflates the layout into this view, and setOperateTitle replaces the title
 * later.
 */
package com.live.honey.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.live.honeylite.R
import com.live.honey.util.AndroidUtils
import app.view.VideoOperateViewBinding

class VideoOperateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding = VideoOperateViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL

        gravity = Gravity.CENTER

        // Values are read by position: 0 is applied as the icon background, 1 as the image, 2 as
        // padding, 3 as icon size, 4 as title and 5 as text size.
        with(context.obtainStyledAttributes(attrs, R.styleable.VideoOperateView)) {

            val icon = getResourceId(1, 0)

            val bg = getResourceId(0, 0)

            val padding = getDimensionPixelSize(2, 0)

            // The icon size falls back to 32dp when the attribute is missing; other zero defaults
            // mean unset and are skipped below.
            val iconSize = getDimensionPixelSize(3, AndroidUtils.dpToPx(32))

            val title = getString(4)

            val textSize = getFloat(5, 0f)

            // Recycling right after reading is allowed because every value is already copied into
            // locals.
            recycle()

            if(icon > 0) {
                binding.operateIv.setImageResource(icon)
            }

            if(bg > 0) {
                binding.operateIv.setBackgroundResource(bg)
            }

            if(padding > 0) {
                binding.operateIv.setPadding(padding, padding, padding, padding)
            }

            // A missing title attribute gives null here, which leaves the text empty.
            binding.operateTv.text = title

            // Reassigning the params is what applies the changed width and height.
            binding.operateIv.layoutParams.run {
                width = iconSize
                height = iconSize
                binding.operateIv.layoutParams = this
            }

            if(textSize > 0f) {
                // The value is taken in sp; zero or missing keeps the layout's own size.
                binding.operateTv.setTextSize(textSize)
            }
        }
    }

    fun setOperateTitle(title: String) {
        binding.operateTv.text = title
    }
}
