/*
 * Lists countries for the country rank in a vertical RecyclerView with divider lines, and reports
 * the tapped country's code through mListener. updateCountries gives the adapter the selected code
 * and the new list, then scrolls so the selected country sits at the top. The adapter and layout
 * manager are lazy, but init creates both at once when it wires them to the RecyclerView.
 */
package com.live.honey.module.rank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatOperateBinding
import callback.StringCallback
import com.live.honey.bean.CountryRankConfigData
import com.live.honey.module.rank.adapter.CountryRankCountryAdapter
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import decoration.DividerItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class CountryRankCountrySelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener {

    private val binding: ChatOperateBinding =
        ChatOperateBinding.inflate(LayoutInflater.from(context), this, true)

    var mListener: StringCallback? = null

    private val adapter by lazy {
        CountryRankCountryAdapter()
    }

    private val layoutManager by lazy {
        SCLinearLayoutManager(context)
    }

    init {
        adapter.onItemClickListener = this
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

    }

    fun updateCountries(countries: List<CountryRankConfigData>?, selectedCountryCode: String?) {
        // The selected code is set before setNewData, so rows bound from the new list read the
        // current selection.
        adapter.selectedCountryCode = selectedCountryCode
        adapter.setNewData(countries)

        // 定位到选中的国家
        val index = countries?.indexOfFirst { it.countryCode == selectedCountryCode }
        // index is null when countries is null and -1 when no code matches; for example, a match
        // at 4 scrolls row 4 to offset 0 at the top of the list.
        if (index != null && index > -1) {
            layoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With the listener cleared on detach, a view that is attached again reports no clicks
        // until mListener is set again.
        mListener = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item ends the click without calling the listener.
        val data = this.adapter.getItem(position) ?: return
        mListener?.onResult(data.countryCode)
    }
}
