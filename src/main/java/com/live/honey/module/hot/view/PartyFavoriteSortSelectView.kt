/*
 * Shows the favorite sort options as a vertical list with a divider, driven by
 * FavoriteSortAdapter. Callers push the options and the selected type through
 * setDataWithSelection. A row click forwards that option's type to mListener. Detaching clears
 * mListener, so a caller that reattaches the view must set it again.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ChatOperateBinding
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import drawable.DrawableUtils
import decoration.DividerItemDecoration as DividerDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class PartyFavoriteSortSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener {

    private val binding = ChatOperateBinding.inflate(LayoutInflater.from(context), this, true)
    private val mAdapter by lazy { FavoriteSortAdapter() }

    init {
        binding.recyclerView.layoutManager = SCLinearLayoutManager(context)
        val divider = DividerDecoration(context, 1, false)
        // The custom divider drawable is applied only when it resolves; otherwise the decoration
        // keeps its own default.
        DrawableUtils.getDrawable(context, R.drawable.bg_recyclerview_white_divider)?.let { divider.setDrawable(it) }
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
    }

    fun setDataWithSelection(list: List<FavoriteSortOption>, selection: Int) {
        // The selection is stored before the data is set, so the rebind triggered by setNewData
        // already draws the new check mark.
        mAdapter.setSelectedPosition(selection)
        mAdapter.setNewData(list)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback here keeps a detached view from calling back into its owner.
        mListener = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position with no item yields null and is ignored.
        mAdapter.getItem(position) ?.let {
            // The listener receives the option's type, not the clicked position.
            mListener?.invoke(it.type)
        }
    }

    var mListener: ((Int) -> Unit)? = null
}
