/*
 * Shows a pill for the live room linked to a moment: an online icon, the room title, and either a
 * rank image or a heat value. bind resets the title width and background, stores the bean, and
 * hides the pill when there is no room or when position is 4. A tap routes to the room's action
 * when it is non-empty. AppConfig.isAnimEnabled chooses between animated and static images for
 * both the online icon and the heat icon.
 */
package com.live.honey.module.feed.view.feed.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.binding.MomentRoomStatusBinding
import com.live.honey.bean.MomentBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import config.AppConfig
import androidx.core.content.ContextCompat
import router.ActionRouter

class MomentRoomStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private var momentBean: MomentBean? = null
    private val binding = MomentRoomStatusBinding.inflate(LayoutInflater.from(context), this)
    private var position: Int? = 0

    init {
        setClipChildren(false)
        setOnClickListener {
            onRoomClick(context)
        }
    }

    private fun onRoomClick(context: Context) {
        if (!TextUtils.isEmpty(momentBean?.getRoom()?.getAction())) {
            ActionRouter.route(context, momentBean?.getRoom()?.getAction())
        }
    }

    fun bind(bean: MomentBean?, position: Int?) {
        // Returns before storing the bean or position, so the view keeps its earlier values while
        // hidden.
        if (position == 4) {
            setVisibility(GONE)
            return
        }
        //重置宽度
        binding.titleTv.apply {
            // Reassigning layoutParams applies the width; every bind resets the title to wrap its
            // content.
            layoutParams = layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_moment_room_status))

        this.momentBean = bean
        this.position = position

        val room = bean?.getRoom()
        if (room != null) {
            setVisibility(VISIBLE)
            if (AppConfig.isAnimEnabled()) {
                binding.roomOnlineSvga.startSVGAAnim("moment_room_online.svga", 0)
            } else {
                binding.roomOnlineSvga.setImageResource(R.drawable.icon_moment_room_status)
            }
            binding.iconHotIv.setImageResource(R.drawable.icon_hot_room_list)
            binding.titleTv.setText(room.getTitle())
            // A non-null rank image hides the heat view and loads the image into rankIv.
            if (room.getRankImg() != null) {
                binding.heatView.setVisibility(GONE)
                binding.rankIv.setVisibility(VISIBLE)
                ImgLoadUtil.loadIntoView(context, binding.rankIv, room.getRankImg()?.getUrl())
            } else {
                binding.rankIv.setVisibility(GONE)
            }
            // A positive heat value wins over the rank image: rankIv is hidden even when a rank
            // image was just loaded. A null heat or a value of 0 hides the heat view, and rankIv
            // keeps the visibility set above.
            if (room.getRoomHeat() != null && (room.getRoomHeat()?.getValue()?.toLong()
                    ?: 0L) > 0
            ) {
                binding.rankIv.setVisibility(GONE)
                binding.heatView.setVisibility(VISIBLE)
                // The heat value is converted to a Long, with 0 as fallback, before
                // AndroidUtils.formatCompactUpper formats it.
                binding.heatValueTv.setText(AndroidUtils.formatCompactUpper(room.getRoomHeat()?.getValue()?.toLong() ?: 0L))
                if (AppConfig.isAnimEnabled()) {
                    ImgLoadUtil.loadIntoViewLocalGif(
                        context,
                        binding.heatIv,
                        R.drawable.icon_room_hot_value
                    )
                } else {
                    binding.heatIv.setImageResource(R.drawable.icon_hot_fire_room_list)
                }
            } else {
                binding.heatView.setVisibility(GONE)
            }
        } else {
            setVisibility(GONE)
        }

    }
}
