/*
 * Shows an entrance card built from an AiGreetingEntranceSet. setData fills the title, description
 * and icon, or hides the whole view when given null. A crystal badge appears only when the caller
 * is not guiding to an anchor and the crystal count is positive; its white background has rounded
 * corners on one side, mirrored for right-to-left layouts. The click handler, set once in init,
 * reads whatever data the latest setData call stored and routes its action, so clicks before any
 * setData or after a null call do nothing.
 */
package com.live.honey.module.guild.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import app.ui.binding.GuildAiGreetingEntranceBinding
import com.live.honey.bean.guild.AiGreetingEntranceSet
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import router.ActionRouter
import java.util.Locale
import ui.setDebouncedClickListener

class GuildAiGreetingEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: GuildAiGreetingEntranceBinding =
        GuildAiGreetingEntranceBinding.inflate(LayoutInflater.from(context), this)

    private var data: AiGreetingEntranceSet? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_guide_ai_greeting_entrance)
        setDebouncedClickListener {
            // Checked at click time against the stored field, not a captured value, so the route
            // always follows the most recent bind.
            if (!data?.action.isNullOrEmpty()) {
                ActionRouter.route(context, data?.action)
            }
        }
    }

    fun setData(data: AiGreetingEntranceSet?, isGuideToAnchor: Boolean) {
        this.data = data
        if (data != null) {
            this.visibility = View.VISIBLE
            binding.titleTv.text = data.title
            binding.descTv.text = data.desc
            OriginImageLoader.origin(context, binding.iconIv, data.icon)
            // A null crystal counts as 0 and hides the badge; for example crystal 5 shows it, but
            // the same 5 with isGuideToAnchor true hides it.
            if (!isGuideToAnchor && (this.data?.crystal ?: 0) > 0) {
                binding.crystalFrameView.isVisible = true
                // Locale.ENGLISH keeps the formatted count in Western digits whatever the device
                // locale is.
                binding.crystalTv.text =
                    String.format(
                        Locale.ENGLISH,
                        AndroidUtils.getString2(R.string.text_phone_prefix),
                        this.data?.crystal ?: 0
                    )

                // In left-to-right layouts only the right side is rounded, 12dp at the top and 8dp
                // at the bottom; the right-to-left branch moves the same radii to the left side.
                var topLeftCorner = AndroidUtils.dpToPx(0)
                var topRightCorner = AndroidUtils.dpToPx(12)
                var bottomLeftCorner = AndroidUtils.dpToPx(0)
                var bottomRightCorner = AndroidUtils.dpToPx(8)
                // Mirror the corner radii for right-to-left layouts
                if (AndroidUtils.isRtl(context)) {
                    topLeftCorner = AndroidUtils.dpToPx(12)
                    topRightCorner = AndroidUtils.dpToPx(0)
                    bottomLeftCorner = AndroidUtils.dpToPx(8)
                    bottomRightCorner = AndroidUtils.dpToPx(0)
                }

                // The drawable is rebuilt on every bind, so a change in layout direction is picked
                // up the next time setData runs.
                binding.crystalFrameView.background = DrawableUtils.createSolidCornerDrawable(
                        AndroidUtils.getColor2(R.color.white),
                    topLeftCorner.toFloat(),
                    topRightCorner.toFloat(),
                    bottomLeftCorner.toFloat(),
                    bottomRightCorner.toFloat())
            } else {
                // The badge is hidden explicitly because the view may be rebound from a state
                // where it was shown.
                binding.crystalFrameView.isVisible = false
            }
        } else {
            this.visibility = View.GONE
        }
    }
}
