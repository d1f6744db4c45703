package com.live.honey.live.view.label

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * The flexbox gap decoration, safe while the list is not (yet) laid out by a flexbox layout
 * manager: the stock decoration throws then, this one adds no gap.
 */
class FixFlexboxItemDecoration(context: Context) : FlexboxItemDecoration(context) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager !is FlexboxLayoutManager) {
            outRect.setEmpty()
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager !is FlexboxLayoutManager) return
        super.onDraw(c, parent, state)
    }
}
