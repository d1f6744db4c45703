/*
 * Shows a list of strings as wrapping rows of labels. The init block builds a flexbox layout
 * manager that lays items out in rows, wraps them onto new lines and aligns them to the line end,
 * then attaches it and the lazily built adapter to the inflated recycler view. Callers push data
 * through setData, which also hides the whole view when given null.
 */
package com.live.honey.module.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.LabelsListBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.live.honey.live.view.label.CustomFlexBoxLayoutManager
import com.live.honey.module.wallet.adapter.LabelAdapter

class LabelsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LabelsListBinding =
        LabelsListBinding.inflate(LayoutInflater.from(context), this)
    private val adapter by lazy { LabelAdapter() }

    private val mAdapter: LabelAdapter
        get() = adapter


    init {
        val manager: FlexboxLayoutManager = CustomFlexBoxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.alignItems = AlignItems.FLEX_END
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = mAdapter
    }

    /**
     * A null list hides the view. An empty list still shows it and hands the adapter an empty
     * list.
     */
    fun setData(labels: List<String>?) {
        if (labels != null) {
            isVisible = true
            mAdapter.setNewData(labels)
        } else {
            isVisible = false
        }
    }

}
