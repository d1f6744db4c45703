/*
 * Three chips (all, friend, unread) each select a FilterType. The current filter is kept here, the
 * chips' selected state is redrawn from it, and the listener hears only real changes. The bar
 * starts on ALL without calling the listener, so the host is not told the starting filter.
 */
package com.live.honey.module.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.MessageFilterBarBinding
import com.live.honey.module.message.FilterType
import com.live.honeylite.R

/** Chips that pick which chats the message list shows; one is selected at a time. */
class MessageListFilterBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding = MessageFilterBarBinding.inflate(LayoutInflater.from(context), this)
    private var listener: ((FilterType) -> Unit)? = null
    private var filter = FilterType.ALL

    init {
        orientation = HORIZONTAL
        binding.allChip.setText(R.string.text_message_filter_all)
        binding.friendChip.setText(R.string.text_friend)
        binding.unreadChip.setText(R.string.text_message_filter_unread)
        binding.allChip.setOnClickListener { select(FilterType.ALL) }
        binding.friendChip.setOnClickListener { select(FilterType.FRIEND) }
        binding.unreadChip.setOnClickListener { select(FilterType.UNREAD) }
        showSelected()
    }

    fun setOnFilterChanged(listener: ((FilterType) -> Unit)?) {
        this.listener = listener
    }

    fun setUnreadCount(count: Int) {
        // Overwrites the plain unread title that init set with the counted form of the text.
        binding.unreadChip.text = context.getString(R.string.text_message_filter_unread_count, count)
    }

    private fun select(type: FilterType) {
        // Tapping the chip that is already selected does nothing, so the listener never hears the
        // same filter twice in a row.
        if (type == filter) return
        filter = type
        showSelected()
        listener?.invoke(type)
    }

    private fun showSelected() {
        binding.allChip.isSelected = filter == FilterType.ALL
        binding.friendChip.isSelected = filter == FilterType.FRIEND
        binding.unreadChip.isSelected = filter == FilterType.UNREAD
    }
}
