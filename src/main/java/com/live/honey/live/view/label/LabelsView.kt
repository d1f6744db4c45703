/*
 * Shows a user's labels in a wrapping, row-based flex list inside a RecyclerView, styled by XML
 * attributes that are read once at construction. The init block sets up the row-capped
 * CustomFlexBoxLayoutManager, a spacing decoration and the adapter's label sizing. It also wires
 * item clicks to event reporting and navigation. setData swaps the adapter's items and toggles
 * visibility, and the useLarge overload sets the adapter's large-style flag before delegating.
 */
package com.live.honey.live.view.label

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.LabelsListBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.live.honeylite.R
import com.live.honey.bean.User
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import router.ActionRouter
import relation.track.RelationEventReporter

class LabelsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The click listener reads this field when a label is clicked, so it reflects the source
     * passed to the latest setData call.
     */
    private var source: Int? = 0
    private val viewBinding = LabelsListBinding.inflate(LayoutInflater.from(getContext()), this)
    private val mAdapter by lazy { UserLabelAdapter() }

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LabelsView)
        // The default of 0 leaves rows unlimited, because the cap is only applied when it is
        // positive.
        val maxLines = typedArray.getInt(2, 0)
        val itemSpacing = typedArray.getDimensionPixelSize(
            3,
            AndroidUtils.dpToPx(2)
        )
        val labelHeight = typedArray.getDimensionPixelSize(
            0,
            AndroidUtils.dpToPx(16)
        )
        val textSize = typedArray.getFloat(4, 9f)
        val textStartMargin = typedArray.getDimensionPixelSize(
            5,
            AndroidUtils.dpToPx(17)
        )
        val justifyContent = typedArray.getInt(1, 0)
        typedArray.recycle()

        val layoutManager = CustomFlexBoxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = justifyContent
        if (maxLines > 0) {
            layoutManager.setCustomMaxLines(maxLines)
        }

        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.itemAnimator = null

        val flexboxItemDecoration = FixFlexboxItemDecoration(context)
        // Spacing is expressed as a drawable sized itemSpacing square; with BOTH orientation it
        // sets the gap between items in a row and between rows.
        val drawable =
            GradientDrawable().apply { setSize(itemSpacing, itemSpacing) }
        flexboxItemDecoration.setDrawable(drawable)
        flexboxItemDecoration.setOrientation(FlexboxItemDecoration.BOTH)

        viewBinding.recyclerView.addItemDecoration(flexboxItemDecoration)

        viewBinding.recyclerView.adapter = mAdapter
        mAdapter.labelHeight = labelHeight
        mAdapter.labelTextSize = textSize
        mAdapter.labelTextStartMargin = textStartMargin
        // Clicking a label with an empty action does nothing; otherwise the click is reported with
        // the current source, then navigation goes to the action.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.takeIf { !TextUtils.isEmpty(it.action) }?.let {
                RelationEventReporter.instance.reportListTag(it.actionType, source)
                ActionRouter.navigate(context, it.action)
            }
        }
    }

    fun setData(labelsList: List<User.LabelsBean>?, source: Int? = 0) {
        this.source = source
        labelsList?.let {
            if (!CollectionUtils.isListEmpty(it)) {
                mAdapter.setNewData(it)
                visibility = View.VISIBLE
                return
            }
        }
        // Reached for a null or empty list; only the view is hidden, and the adapter keeps its
        // previous items.
        visibility = View.GONE
    }

    fun setData(labelsList: List<User.LabelsBean>?, source: Int? = 0, useLarge: Boolean? = false) {
        // A null useLarge counts as false, and the flag is set before the new data so the
        // adapter's binding sees it.
        mAdapter.isUseLarge = useLarge ?: false
        setData(labelsList, source)
    }
}
