/*
 * Shows a paged ranking in which the first three entries go into a header view and the rest into
 * the list adapter, with a floating view for the current user's own rank. doRefresh and doLoadMore
 * ask the view model for data, and results come back through three LiveData observers tied to the
 * view lifecycle. A refresh replaces the header and list rows, while a load more appends rows. The
 * header, floating view and adapter are cleared in onDestroyView and rebuilt by createAdapter when
 * the view is next created.
 */
package com.live.honey.module.rank

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.Rank
import com.live.honey.bean.UserRank
import com.live.honey.live.LiveReport
import com.live.honey.module.rank.adapter.RoomGiftRankAdapter
import com.live.honey.module.rank.view.RankRoomTopHeaderView
import com.live.honey.module.rank.view.RankSelfFloatView
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * Subclasses supply type, which goes to the view model, the header, the floating view and every
 * click report.
 */
abstract class BaseRankFragment3<V: ViewBinding> (bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V): BaseListFragment<V>(bindingBlock) {
    private var headerView: RankRoomTopHeaderView? = null
    private var selfFloatView: RankSelfFloatView? = null
    private var adapter: RoomGiftRankAdapter? = null
    var selfRank: UserRank? = null
    var subType = 0
    private val viewModel: RankViewModel by viewModels {
        RankViewModelFactory()
    }
    abstract val type: Int
    override fun getAdapter(): BaseQuickAdapter<Rank, BaseViewHolder> {
        // Builds an adapter on demand while the field is null, so callers never get null, even
        // after onDestroyView has cleared the field.
        return adapter ?: createAdapter()
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        styleEmptyView()
        selfFloatView = mBinding.root.findViewById<RankSelfFloatView>(R.id.self_rank_float_view)?.apply {
            setRankType(type)
            setOnSelfRankClickListener { rank ->
                openRankAction(rank)
            }
        }
        // Runs before initViewModel, so results delivered to the observers find the adapter and
        // header in place.
        createAdapter()
        initViewModel()
    }

    override fun loadData() {
        super.loadData()
        doRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads "subtype" from the arguments, falling back to 0 when there are none, before the
        // view is built.
        subType = arguments?.getInt("subtype") ?: 0
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The header is released before its reference is dropped. The observers are bound to
        // viewLifecycleOwner, so they stop with the view.
        headerView?.release()
        headerView = null
        selfFloatView = null
        adapter = null
        super.onDestroyView()
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemClick(adapter, view, position)
        // Rows with a null or empty action are ignored, so nothing is routed or reported for them.
        this.adapter?.getItem(position)?.takeIf { rank ->
            !TextUtils.isEmpty(rank.action)
        }?.let { rank ->
            ActionRouter.route(mContext, rank.action)
            LiveReport.reportClickRanking(type, subType, "0")
        }
    }

    override fun onRetry() {
        doRefresh()
    }

    override fun doRefresh() {
        // The loading state is hidden again by either handlePageResult or handleError.
        showLoading()
        viewModel.refresh(type, subType)
    }

    override fun doLoadMore() {
        viewModel.loadMore()
    }

    private fun styleEmptyView() {
        getInflateEmptyView()?.apply {
            setRetryEnabled(false)
            setEmptyTitleColor(AndroidUtils.getColor2(R.color.white))
            setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff60))
        }
    }

    private fun initViewModel() {
        viewModel.userRank.observe(viewLifecycleOwner, ::updateSelfRank)
        viewModel.rankList.observe(viewLifecycleOwner, ::handlePageResult)
        viewModel.rankError.observe(viewLifecycleOwner, ::handleError)
    }

    private fun updateSelfRank(rank: UserRank?) {
        selfRank = rank
        selfFloatView?.setData(rank?.info)
    }

    private fun handlePageResult(state: RankListState) {
        closeRefresh()
        hideLoading()
        applyRankList(state)
        // When there is no next page, loadMoreEnd stops further load-more requests.
        if (state.hasNext) {
            getAdapter().loadMoreComplete()
        } else {
            getAdapter().loadMoreEnd(true)
        }
    }

    private fun handleError(error: RankListError) {
        closeRefresh()
        hideLoading()
        // A failed load more keeps the current rows.
        if (!error.isRefresh) {
            getAdapter().loadMoreFail()
            return
        }
        // -1002: no network connection
        if (error.errorCode == -1002) {
            showEmptyView(getString(R.string.text_no_network_title), getString(R.string.text_no_network_desc), getString(R.string.text_retry), R.drawable.ic_no_network, true, true)
        } else {
            showError(error.errorMessage, R.drawable.ic_empty_dark)
        }
    }

    // The first three entries go to the header view, the rest to the list
    private fun applyRankList(state: RankListState) {
        if (state.isRefresh) {
            val rank = state.list
            // With five entries, the header gets entries 0 to 2 and the list gets the other two,
            // copied out of the subList view. With three or fewer entries, the list is set to null
            // and the header takes them all.
            getAdapter().setNewData(if (rank.size > 3) ArrayList(rank.subList(3, rank.size)) else null)
            headerView?.setData(rank.take(3))
            // Checks the whole list, so an empty refresh shows the empty state.
            if (rank.isEmpty()) {
                showEmptyState()
            } else {
                hideEmptyView()
            }
        } else {
            getAdapter().addData(state.list)
        }
    }

    private fun showEmptyState() {
        showEmptyView(null, getString(R.string.text_empty), null, R.drawable.ic_empty_dark, true)
    }

    fun createAdapter(): RoomGiftRankAdapter {
        return RoomGiftRankAdapter().apply {
            setEnableLoadMore(true)
            // The header is added only while a context is available. Without one, the adapter has
            // no header rows.
            context?.let { ctx ->
                headerView = RankRoomTopHeaderView(ctx).also { view ->
                    view.setTypeData(type)
                    view.setOnRankClickListener { rank ->
                        openRankAction(rank)
                    }
                    addHeaderView(view, 0)
                }
            }
            // Stores the new instance so that getAdapter, click handling and destruction all use
            // it.
            adapter = this
        }
    }

    fun openRankAction(rank: Rank) {
        // TextUtils.isEmpty is also true for null, so entries with no action are not routed or
        // reported.
        if (TextUtils.isEmpty(rank.action)) {
            return
        }
        ActionRouter.route(context, rank.action)
        LiveReport.reportClickRanking(type, subType, "0")
    }

    companion object
}
