/*
 * A clickable banner that shows or hides itself from a DramaEntranceData. setData stores the
 * latest data, and the click listener set in init reads it later to route its action. When days
 * text is present, the banner shows the days text with a free icon; otherwise it shows a days
 * icon, and the title margin changes to match.
 */
package com.live.honey.module.drama.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.live.honey.bean.drama.DramaEntranceData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import app.ui.binding.DramaFreeEntranceBinding
import router.ActionRouter

class DramaFreeEntranceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * The click listener reads this field at click time, so a tap always routes the action from
     * the most recent setData call.
     */
    private var entranceData: DramaEntranceData? = null
    private val binding =
        DramaFreeEntranceBinding.inflate(LayoutInflater.from(context), this)

    init {
        setOnClickListener {
            if (!TextUtils.isEmpty(entranceData?.action)) {
                ActionRouter.route(context, entranceData?.action)
            }
        }
    }

    fun setData(data: DramaEntranceData?) {
        entranceData = data
        // A null data object or isShow set to false hides the whole banner through the run branch.
        data?.takeIf { it.isShow }?.let {
            visibility = View.VISIBLE

            binding.titleText.text = it.title

            val layoutParams = binding.titleText.layoutParams as LinearLayout.LayoutParams

            // Days text present: the text and the icon loaded from icon are shown, with a 16 dp
            // title margin. Days text absent: only the image loaded from daysIcon is shown, with
            // an 8 dp margin.
            if (!it.days.isNullOrEmpty()) {
                binding.daysText.visibility = View.VISIBLE
                binding.freeIcon.visibility = View.VISIBLE
                binding.daysIcon.visibility = View.GONE

                OriginImageLoader.origin(context, binding.freeIcon, it.icon)
                binding.daysText.text = it.days
                layoutParams.marginStart = AndroidUtils.dpToPx(16)
            } else {
                binding.daysText.visibility = View.GONE
                binding.freeIcon.visibility = View.GONE
                binding.daysIcon.visibility = View.VISIBLE

                OriginImageLoader.origin(context, binding.daysIcon, it.daysIcon)
                layoutParams.marginStart = AndroidUtils.dpToPx(8)
            }

            // The changed params are assigned back so that the new margin takes effect.
            binding.titleText.layoutParams = layoutParams
        } ?: run { visibility = View.GONE }
    }
}
