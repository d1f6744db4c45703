package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.RoomActivityCenter
import com.live.honey.module.hot.live.adapter.HeaderActivityCenterAdapter
import com.live.honey.util.AndroidUtils
import router.ActionRouter

/**
 * The activity centre cards above a room list or in the personal centre. A tap on a card's
 * button opens the button's action.
 */
class RoomListActivityCenterHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adapter = HeaderActivityCenterAdapter()
    private val recyclerView = RecyclerView(context)

    /** Where the cards are shown ("1" room list, "2" personal centre). */
    var source: String? = null
        private set

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setPadding(AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(5), AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(5))
        adapter.setOnItemChildClickListener { _, _, position ->
            ActionRouter.route(context, adapter.getItem(position)?.getButton()?.getAction())
        }
    }

    /** style 1: the dark card look of the room list; others: the light one. */
    fun setStyle(style: Int, source: String?) {
        this.source = source
        adapter.setStyle(style)
        adapter.notifyDataSetChanged()
    }

    /** The card look for a tab (1 room list, 2 personal centre). */
    fun setTab(tab: Int, source: String?) = setStyle(tab, source)

    fun setData(list: List<RoomActivityCenter>?) {
        adapter.setNewData(list)
    }
}
