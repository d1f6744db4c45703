/*
 * Shows a titled header above a four-column grid of countries. Tapping a country opens
 * CountryRoomActivity for that item, and tapping the "more" area opens CountryActivity. The grid,
 * padding and click handlers are set up once in init. setData fills the title icon, title text,
 * "more" text and arrow, then hands the list to the adapter.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.HotLivingRoomListBinding
import com.live.honey.bean.CountryListBean
import com.live.honey.module.hot.live.adapter.HeaderCountryAdapter
import com.live.honey.module.hot.live.hot.CountryActivity
import com.live.honey.module.hot.live.hot.CountryRoomActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import decoration.GridSpacingItemDecoration

class RoomListCountryHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's views end up inside this
     * RelativeLayout.
     */
    val binding = HotLivingRoomListBinding.inflate(LayoutInflater.from(context), this)

    private val mAdapter by lazy {
        HeaderCountryAdapter()
    }

    init {
        setPadding(0, AndroidUtils.dpToPx(5), 0, AndroidUtils.dpToPx(5))

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 4)
            // The span argument 4 matches the GridLayoutManager's span count, so the 8dp spacing
            // is worked out per column of the same grid.
            addItemDecoration(GridSpacingItemDecoration(4, AndroidUtils.dpToPx(8), false))
            adapter = mAdapter
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            CountryRoomActivity.start(context, item)
        }

        binding.titleLayout.visibility = View.VISIBLE
        binding.moreLayout.visibility = View.VISIBLE

        binding.moreLayout.setOnClickListener {
            CountryActivity.start(context)
        }
    }

    /**
     * The title and arrow resources are reapplied on every call, even when the list is null.
     */
    fun setData(list: MutableList<CountryListBean>?) {
        binding.titleIcon.setImageResource(R.drawable.icon_country_room_list)
        binding.titleText.text = AndroidUtils.getString(R.string.text_living_room_header_country)
        binding.moreText.text = AndroidUtils.getString(R.string.text_living_room_header_country_more)
        binding.moreArrow.setImageResource(R.drawable.icon_white_right_arrow)
        // A null list skips the adapter update, so the items shown earlier stay in place.
        list?.let {
            mAdapter.setNewData(it)
        }
    }
}
