/*
 * Shows a hot-activity header with a fixed fire icon, the event title, a "more" link routed
 * through ActionRouter, and up to seven cover images sized from the screen width. setData stores
 * the event, so the "more" tap routes the latest link, then binds the image slots in order, with
 * the first slot spanning two columns. Each visible image routes its own action when tapped.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.live.honey.bean.RoomActivityEventData
import com.live.honey.bean.RoomHotActivityData
import com.live.honey.live.component.SCREEN_WIDTH
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ActivityImageLoader
import com.live.honeylite.R
import app.ui.binding.LayoutHotLivingRoomHotActivityBinding
import router.ActionRouter

class RoomListHotActivityHeaderView : RelativeLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    private val binding = LayoutHotLivingRoomHotActivityBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        setPadding(0, AndroidUtils.dpToPx(5), 0, AndroidUtils.dpToPx(5))
        // The "more" group is shown even when the event has no link; a tap with an empty action
        // then does nothing.
        binding.groupMoreView.visibility = VISIBLE
        binding.groupMoreView.setOnClickListener { onActivityClick(context, it) }
    }

    private var activityEvent: RoomActivityEventData? = null

    fun setData(eventData: RoomActivityEventData?) {
        activityEvent = eventData
        binding.titleIv.setImageResource(R.drawable.icon_hot_fire_room_list)
        binding.titleTv.text = eventData?.title
        binding.moreTv.text = eventData?.link?.text
        binding.moreArrowIv.setImageResource(R.drawable.icon_white_right_arrow)

        // Four equal columns fit the screen width less 60dp, and the height keeps a 70:78 ratio.
        // With SCREEN_WIDTH 1080 and dpToPx(30) giving 90: spacing = (1080 - 180) / 4 = 225 and
        // height = (225 * 70 / 78f).toInt() = 201.
        val spacing = (SCREEN_WIDTH - AndroidUtils.dpToPx(30) - AndroidUtils.dpToPx(30)) / 4
        val height = (spacing * 70 / 78f).toInt()

        // Slots fill in order. All slots are hidden first, and the first missing index stops the
        // fill, so later slots stay hidden. A null event hides every slot.
        listOf(
            binding.oneIv, binding.twoIv, binding.threeIv, binding.fourIv,
            binding.fiveIv, binding.sixIv, binding.sevenIv
        ).forEach { it.visibility = GONE }
        // The first image is two columns wide plus 10dp; with the numbers above and dpToPx(10)
        // giving 30, that is 225 * 2 + 30 = 480.
        eventData?.list?.getOrNull(0)?.let {
            bindHotImage(binding.oneIv, spacing * 2 + AndroidUtils.dpToPx(10), height, it)
        } ?: let {
            binding.oneIv.visibility = GONE
            return
        }

        eventData?.list?.getOrNull(1)?.let {
            bindHotImage(binding.twoIv, spacing, height, it)
        } ?: let {
            binding.twoIv.visibility = GONE
            return
        }

        eventData?.list?.getOrNull(2)?.let {
            bindHotImage(binding.threeIv, spacing, height, it)
        } ?: let {
            binding.threeIv.visibility = GONE
            return
        }

        eventData?.list?.getOrNull(3)?.let {
            bindHotImage(binding.fourIv, spacing, height, it)
        } ?: let {
            binding.fourIv.visibility = GONE
            return
        }

        eventData?.list?.getOrNull(4)?.let {
            bindHotImage(binding.fiveIv, spacing, height, it)
        } ?: let {
            binding.fiveIv.visibility = GONE
            return
        }

        eventData?.list?.getOrNull(5)?.let {
            bindHotImage(binding.sixIv, spacing, height, it)
        } ?: let {
            binding.sixIv.visibility = GONE
            return
        }
        eventData?.list?.getOrNull(6)?.let {
            bindHotImage(binding.sevenIv, spacing, height, it)
        } ?: let {
            binding.sevenIv.visibility = GONE
            return
        }
    }

    private fun bindHotImage(
        imageView: ImageView, width: Int, height: Int, data: RoomHotActivityData
    ) {
        val layoutParams = imageView.layoutParams
        // Sizing needs MarginLayoutParams. With any other params the method returns early and this
        // slot stays hidden from the earlier reset, but later slots still bind.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.width = width
            layoutParams.height = height
            imageView.layoutParams = layoutParams
        } else {
            return
        }
        imageView.visibility = VISIBLE
        ActivityImageLoader.cover(context, imageView, data.cover, AndroidUtils.dpToPx(8))
        // The listener captures this slot's data, so each setData call replaces it with the newest
        // item.
        imageView.setOnClickListener { onHotItemClick(data) }
    }

    private fun onHotItemClick(data: RoomHotActivityData) {
        // A null or empty action is ignored, so tapping such an image does nothing.
        if (TextUtils.isEmpty(data.action)) return
        ActionRouter.route(context, data.action)
    }

    private fun onActivityClick(context: Context, view: View) {
        // activityEvent is read at click time, so the link from the most recent setData is used.
        if (!TextUtils.isEmpty(activityEvent?.link?.action)) {
            ActionRouter.route(context, activityEvent?.link?.action)
        }
    }

}
