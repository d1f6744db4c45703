/*
 * Shows one live room's cover, tag and optional description, and on any click routes to the room's
 * action from the top activity. setData stores the room that the click handler reads, so a click
 * before setData, or after setData(null), passes a null action to ActionRouter.
 */
package com.live.honey.module.match.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.LivingRoomViewBinding
import formatter.NameFormatter
import com.live.honey.bean.match.LiveRoom
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter

class LivingRoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = LivingRoomViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var liveRoom: LiveRoom? = null

    init {
        setOnClickListener { view ->
            onRoomClick(view)
        }
    }

    private fun onRoomClick(view: View) {
        ActionRouter.navigate(ActivityUtils.getTopActivity(), liveRoom?.action)
    }

    fun setCoverBorderColor(color: Int) {
        binding.liveCoverIv.setBorderColor(color)
    }

    /**
     * A null room only clears the stored room; the views keep whatever they showed before.
     */
    fun setData(room: LiveRoom?) {
        liveRoom = room
        room?.let {
            binding.liveCoverIv.loadCover(context, it.cover)
            binding.liveTagTv.text = room.tag
            // An empty or null description hides the text view instead of showing a blank line.
            if (TextUtils.isEmpty(it.desc)) {
                binding.liveDescTv.visibility = View.GONE
            } else {
                binding.liveDescTv.visibility = View.VISIBLE
                binding.liveDescTv.text = NameFormatter.format(it.desc)
            }
        }
    }

    /**
     * A null color leaves the current description color unchanged.
     */
    fun setDescTextColor(color: Int?) {
        color?.let { binding.liveDescTv.setTextColor(it) }
    }
}
