/*
 * Shows a leaderboard header: a two-column grid of operator entries under a title row, with a
 * toggle that switches between the first four entries and the full list. The list and the toggle
 * flag kept by updateData are reused by the click handler on moreLayout, which flips the flag,
 * rebinds through updateData with isInit false and then refreshes the arrow and label. The title
 * row and toggle are shown or hidden only on the init call, so later toggles leave them in place.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.HotLivingRoomListBinding
import com.live.honey.bean.RoomOperatorData
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.adapter.HeaderOperatorAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import decoration.GridSpacingItemDecoration
import common.LazyFactory
import router.ActionRouter

class RoomListOperatorHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = HotLivingRoomListBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read through the adapter getter below, so its first use in init creates the adapter.
     */
    private val adapterHolder: Lazy<HeaderOperatorAdapter> = LazyFactory.create { HeaderOperatorAdapter() }

    private val adapter: HeaderOperatorAdapter
        get() = adapterHolder.value

    private var data: List<RoomOperatorData>? = null

    private var visibleData: List<RoomOperatorData>? = null

    /**
     * When true and there are more than four entries, only the first four are bound, and the label
     * shows the "all" text.
     */
    private var expanded: Boolean = false
    /**
     * Read again from AndroidUtils.isRtl on every updateData call and used to mirror the arrow
     * rotation.
     */
    private var rtl = true

    init {

        setPadding(0, AndroidUtils.dpToPx(5), 0, AndroidUtils.dpToPx(5))

        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                AndroidUtils.dpToPx(8),
                false
            )
        )
        binding.recyclerView.adapter = adapter
        // Rows with a null or empty action do nothing and are not reported.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position)
            if (item != null && !item.action.isNullOrEmpty()) {
                ActionRouter.route(context, item.action)
                LiveReport.reportClickRoomListBoard(item.src)
            }
        }

        binding.moreLayout.setOnClickListener { view ->
            LiveReport.clickRoomListLeaderBoardButton(if (expanded) "all" else "collapse")
            expanded = !expanded
            updateData(data, expanded, false)
            setAllStatus(expanded)
        }
    }

    private fun setAdapterData(list: List<RoomOperatorData>?) {
        // A null list keeps whatever the adapter already holds.
        if (null == list) return
        adapter.setNewData(list)
    }

    private fun setAllStatus(all: Boolean) {
        if (all) {
            // The two states swap 90 and 270 degrees, and right-to-left layouts swap them again,
            // so the arrow turns the other way when the layout is mirrored.
            binding.moreArrow.rotation = (if (rtl) 270 else 90).toFloat()
            binding.moreText.text = AndroidUtils.getString2(R.string.text_product_header_all)
        } else {
            binding.moreArrow.rotation = (if (rtl) 90 else 270).toFloat()
            binding.moreText.text = AndroidUtils.getString2(R.string.text_room_header_collapse)
        }
    }

    /**
     * Unbinds the click listener and detaches the adapter from the RecyclerView.
     */
    fun clear() {
        adapter.clear()
        adapter.setOnItemClickListener(null)
        binding.recyclerView.setAdapter(null)
    }


    fun updateData(
        list: List<RoomOperatorData>?,
        isExpanded: Boolean,
        isInit: Boolean
    ) {
        this.rtl = AndroidUtils.isRtl(context)
        data = list
        expanded = isExpanded

        binding.titleIcon.setImageResource(R.drawable.icon_operate_room_list)
        binding.titleText.text = AndroidUtils.getString2(R.string.text_room_header_rankings)
        binding.moreArrow.setImageResource(R.drawable.icon_white_right_arrow)

        // Only the first four entries are shown until the list is toggled
        if (isExpanded && data?.size ?: 0 > 4) {
            if (isInit) {
                binding.moreLayout.visibility = View.VISIBLE
                binding.titleLayout.visibility = View.VISIBLE
            }
            visibleData = data?.subList(0, 4)
            setAdapterData(visibleData)
            setAllStatus(true)
        } else {
            if (isInit) {
                binding.moreLayout.visibility = View.GONE
                binding.titleLayout.visibility = View.GONE
            }
            setAdapterData(data)
        }
    }
}
