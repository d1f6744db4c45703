/*
 * Wraps the hot-room list title layout and offers setters for its text and icon.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.HotLivingRoomListTitleBinding

class RoomListTitleHeaderView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): LinearLayout(context, attrs, defStyleAttr) {
    val binding =
        HotLivingRoomListTitleBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(title: String) {
        binding.titleTv.text = title
    }

    /**
     * roomType goes straight to setImageResource, so callers must pass a drawable resource id.
     */
    fun setImageView(roomType: Int){
        binding.hotRoomIv.setImageResource(roomType)
    }
}
