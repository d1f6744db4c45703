/*
 * A FlexboxLayoutManager that can cap how many wrapped rows it reports, and that prints, rather
 * than propagates, exceptions raised while laying out children; setCustomMaxLines sets the cap,
 * and zero leaves rows unlimited.
 */
package com.live.honey.live.view.label

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

class CustomFlexBoxLayoutManager(context: Context) : FlexboxLayoutManager(context) {

    private var maxLines = 0

    fun setCustomMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    // 设置了最大行数时只保留前 maxLines 行
    override fun getFlexLinesInternal(): MutableList<FlexLine>? {
        val flexLines = super.getFlexLinesInternal()
        if (flexLines == null) return null
        val totalSize = flexLines.size
        // With maxLines 2 and five computed lines, only the first two are returned, as a new list;
        // a cap of 0, or one at or above the line count, returns the parent's list itself.
        return if (maxLines in 1..<totalSize) {
            flexLines.take(maxLines).toMutableList()
        } else {
            flexLines
        }
    }

    // 忽略 Flexbox 布局时抛出的异常
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
