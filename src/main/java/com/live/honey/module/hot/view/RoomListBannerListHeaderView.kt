/*
 * Lists banners above the room list in a vertical RecyclerView inside a padded FrameLayout. A tap
 * on a banner row routes to that banner's action, and setData replaces the rows.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.BannerBean
import com.live.honey.module.hot.live.adapter.HeaderBannerListAdapter
import com.live.honey.util.AndroidUtils
import router.ActionRouter

/**
 * Banners shown as a list above the room list (instead of a carousel); a tap opens the
 * banner's action.
 */
class RoomListBannerListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adapter = HeaderBannerListAdapter()
    private val recyclerView = RecyclerView(context)

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is off, so the outer room list does the scrolling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The padding is 15dp left and right and 5dp top and bottom around the list.
        setPadding(AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(5), AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(5))
        // The position indexes the adapter's own data, which gives the tapped banner's action.
        adapter.setOnItemClickListener { _, _, position ->
            ActionRouter.route(context, adapter.getItem(position)?.getAction())
        }
    }

    fun setData(list: List<BannerBean>?) {
        adapter.setNewData(list)
    }
}
