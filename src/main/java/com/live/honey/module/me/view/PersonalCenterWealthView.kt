/*
 * Shows a two-column grid of PersonalWealthData items with 5dp spacing. A tap routes to the item's
 * action when it has one and reports the item's src. setData swaps in a new list and toggles the
 * view's visibility.
 */
package com.live.honey.module.me.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RecyclerViewBinding
import com.live.honey.bean.PersonalWealthData
import com.live.honey.module.me.adapter.PersonalCenterWealthAdapter
import com.live.honey.util.AndroidUtils
import decoration.GridSpacingItemDecoration
import relation.track.RelationEventReporter
import router.ActionRouter

class PersonalCenterWealthView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RecyclerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val mAdapter by lazy { PersonalCenterWealthAdapter() }

    init {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(2, AndroidUtils.dpToPx(5), false)
        )
        binding.recyclerView.adapter = mAdapter
        // The item is cast safely, so a non-PersonalWealthData item does nothing. The src report
        // runs even when the action is empty and no routing happens.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter?.getItem(position) as? PersonalWealthData)?.let { wealthData ->
                if (!TextUtils.isEmpty(wealthData.action)) {
                    ActionRouter.route(context, wealthData.action)
                }
                RelationEventReporter.instance.send(wealthData.src)
            }
        }
    }

    /**
     * Only null hides the view. An empty list still makes it visible, with an empty grid.
     */
    fun setData(data: List<PersonalWealthData>?) {
        if (data != null) {
            mAdapter.setNewData(data)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

}
