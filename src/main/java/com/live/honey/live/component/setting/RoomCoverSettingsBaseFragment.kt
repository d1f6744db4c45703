/*
 * Provides the shared list screen for the room background and cover frame pickers: a grid sized by
 * getSpanCount, with 8dp item spacing and load-more turned off. The first load, retry and
 * pull-to-refresh all call refreshData, which subclasses override to send their request. The
 * adapter is given this fragment in initOnCreateView and released in onDestroyView. The click
 * listener is cleared when the view is destroyed, so the host must set it again for a new view.
 */
package com.live.honey.live.component.setting

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoomBackgroundListBinding as FragmentRoomBackgroundListBinding
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.live.component.bottombar.listener.OnRoomCoverClickListener
import com.live.honey.util.AndroidUtils
import decoration.GridSpacingItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

abstract class RoomCoverSettingsBaseFragment : BaseListFragment<FragmentRoomBackgroundListBinding>(FragmentRoomBackgroundListBinding::inflate) {

    abstract fun getBaseAdapter(): BaseQuickAdapter<*, BaseViewHolder>

    abstract fun getSpanCount(): Int

    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, getSpanCount())

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> = this.getBaseAdapter()

    override fun isEnableLoadMore(): Boolean = false

    override fun initOnCreateView() {
        super.initOnCreateView()
        getBaseAdapter().setObject(this)
        initView()
    }

    private fun initView(){
        // Uses the same span count as the layout manager so the spacing matches the columns.
        mRecyclerView?.addItemDecoration(GridSpacingItemDecoration(getSpanCount(), AndroidUtils.dpToPx(8), true))
    }

    override fun loadData() {
        super.loadData()
        refreshData()
    }

    override fun onRetry() {
        refreshData()
    }

    override fun doRefresh() {
        refreshData()
    }

    /**
     * Never runs, because isEnableLoadMore returns false.
     */
    override fun doLoadMore() {

    }

    /**
     * Base version only shows loading; overrides replace it with a request.
     */
    open fun refreshData() {
        showLoading()
    }

    override fun onDestroyView() {
        // Releases the fragment reference set in initOnCreateView before the base teardown.
        getBaseAdapter().setObject(null)
        super.onDestroyView()
        onClickListener = null
    }

    /**
     * Subclasses call it with a null check, so while it is null a tap still updates the highlight
     * and posts the event.
     */
    var onClickListener: OnRoomCoverClickListener? = null
}
