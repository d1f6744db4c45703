/*
 * A horizontal row inflated from its binding, with a title taken from a string resource and a
 * badge whose count and visibility are set together.
 */
package com.live.honey.module.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.MessageHeaderEntranceItemBinding

/** One entrance row of the message header: title and an unread badge. */
class MessageHeaderEntranceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding = MessageHeaderEntranceItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
    }

    fun setTitle(titleRes: Int) {
        binding.entranceTitleTv.setText(titleRes)
    }

    fun setBadgeCount(count: Int) {
        // The count is passed on even when it is zero or below; only the visibility depends on it
        // being above zero.
        binding.entranceBadgeView.setBadgeCount(count)
        binding.entranceBadgeView.setBadgeVisible(count > 0)
    }
}
