package com.live.honey.module.message.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.util.AndroidUtils

/**
 * Spacing of the chat list: a gap above every message, and one below the last so it clears the
 * input bar.
 */
class ChatItemDecoration : RecyclerView.ItemDecoration() {

    private val gap = AndroidUtils.dpToPx(10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = gap
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position == count - 1) {
            outRect.bottom = gap
        }
    }
}
