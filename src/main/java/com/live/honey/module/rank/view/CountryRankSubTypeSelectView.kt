/*
 * Lists rank subtypes in a vertical RecyclerView with divider lines, and reports the tapped row's
 * subType number through mListener. updateSubTypes sets the adapter's selected subtype and then
 * its data. Unlike the country picker, it does not scroll to the selection.
 */
package com.live.honey.module.rank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatOperateBinding
import callback.IntCallback
import com.live.honey.bean.RankSubtype
import com.live.honey.module.rank.adapter.CountryRankSubTypeAdapter
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import decoration.DividerItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 选择子类型的view
 */
class CountryRankSubTypeSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener {

    private val binding: ChatOperateBinding =
        ChatOperateBinding.inflate(LayoutInflater.from(context), this, true)
    var mListener: IntCallback? = null

    private val adapter by lazy { CountryRankSubTypeAdapter() }

    private val layoutManager by lazy {
        SCLinearLayoutManager(context)
    }

    init {
        binding.recyclerView.layoutManager = layoutManager
        val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_recyclerview_white_divider)
        val itemDecoration =
            DividerItemDecoration(context, RecyclerView.VERTICAL, false).apply {
                drawable?.let {
                    setDrawable(it)
                }
            }
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.adapter = adapter

        adapter.onItemClickListener = this
    }

    fun updateSubTypes(subTypes: List<RankSubtype>?, selectedSubType: Int?) {
        // The selection goes in before setNewData, so rows built from the new list read it; a null
        // selection is stored as it is.
        adapter.selectedSubType = selectedSubType
        adapter.setNewData(subTypes)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Callers must assign mListener again after the view is reattached, because detaching
        // clears it.
        mListener = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // When getItem gives null for the position, no result is sent; otherwise the row's subType
        // number goes to mListener.
        val data = this.adapter.getItem(position) ?: return
        mListener?.onResult(data.subType)
    }

}
