/*
 * Base screen for a ranking list: it loads ranks through RankViewModel for the subclass's type
 * plus a sub-type, puts the first three entries in a top header view and the rest in the list
 * adapter, and can show a floating view with the user's own rank. initOnCreateView wires the empty
 * view, the floating view, the adapter and then the LiveData observers. loadData, onRetry and
 * doRefresh trigger a refresh, and the observers render pages or errors. Taps on list rows, header
 * entries and the floating view all open the rank's action and report the click.
 */
package com.live.honey.module.rank

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.Rank
import com.live.honey.bean.UserRank
import com.live.honey.live.LiveReport
import com.live.honey.module.rank.adapter.RankAdapter
import com.live.honey.module.rank.view.BaseRankTopHeaderView
import com.live.honey.module.rank.view.RankSelfFloatView
import com.live.honey.module.rank.view.RankTopHeaderView
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

abstract class BaseRankFragment2<V : androidx.viewbinding.ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) :
    BaseListFragment<V>(bindingBlock) {

    companion object {}

    /**
     * Rank category from the subclass; it is sent with every refresh and click report and also
     * configures the adapter, header and floating view.
     */
    abstract val type: Int

    private var topHeaderView: BaseRankTopHeaderView? = null
    private var selfFloatView: RankSelfFloatView? = null
    private var adapter: BaseQuickAdapter<Rank, BaseViewHolder>? = null

    /**
     * Comes from the "subtype" argument; setSubType only changes what the next doRefresh sends and
     * does not reload on its own.
     */
    private var subType: Int = 0
    /**
     * Latest self-rank from the view model; canOpenProfile reads it, and it stays null until the
     * first emission.
     */
    private var userRank: UserRank? = null

    private val viewModel: RankViewModel by viewModels { RankViewModelFactory() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        subType = arguments?.getInt("subtype") ?: 0
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The floating view and the adapter are set up before the observers are attached, so data
     * delivered to those observers finds the views already in place.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        setupEmptyView()
        setupSelfFloatView()
        setupAdapter()
        initViewModel()
    }

    override fun loadData() {
        super.loadData()
        doRefresh()
    }

    override fun doLoadMore() {
        viewModel.loadMore()
    }

    /**
     * The loading indicator shown here is hidden by both the list observer and the error observer.
     */
    override fun doRefresh() {
        showLoading()
        viewModel.refresh(type, subType, getExtraParam())
    }

    override fun onRetry() {
        doRefresh()
    }

    /**
     * The header is released and all view-bound references are dropped; a later getAdapter call
     * builds a fresh adapter and header through setupAdapter.
     */
    override fun onDestroyView() {
        topHeaderView?.release()
        topHeaderView = null
        selfFloatView = null
        adapter = null
        super.onDestroyView()
    }

    override fun onListItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onListItemClick(adapter, view, position)
        // Uses this fragment's own adapter rather than the parameter, and does nothing once
        // onDestroyView has cleared it. Since the top three ranks sit in the header, list position
        // 0 is the fourth rank.
        val rankAdapter = this.adapter ?: return
        rankAdapter.getItem(position)?.let { rank ->
            if (!TextUtils.isEmpty(rank.action) && canOpenProfile()) {
                ActionRouter.route(mContext, rank.action)
                LiveReport.reportClickRanking(type, subType, getExtraParam())
            }
        }
    }

    /**
     * Optional extra value for subclasses; it goes into both refresh requests and click reports.
     */
    protected open fun getExtraParam(): String? = null

    protected open fun shouldShowSelfFloat(): Boolean = true

    protected open fun createAdapter(): BaseQuickAdapter<Rank, BaseViewHolder> = RankAdapter(type)

    protected open fun createTopHeaderView(context: Context): BaseRankTopHeaderView =
        RankTopHeaderView(context)

    /**
     * Hook that receives true on a refresh error and, after each refresh render, whether the
     * response was empty.
     */
    protected open fun onEmptyStateChanged(isEmpty: Boolean) = Unit

    fun setSubType(subType: Int) {
        this.subType = subType
    }

    protected fun showEmptyState() {
        showEmptyView(
            null, getString(R.string.text_empty), null,
            R.drawable.ic_empty_dark, true
        )
    }

    private fun initViewModel() {
        viewModel.userRank.observe(viewLifecycleOwner) { rank ->
            userRank = rank
            selfFloatView?.setData(rank?.info)
        }
        viewModel.rankList.observe(viewLifecycleOwner) { state ->
            closeRefresh()
            hideLoading()
            // Assumes the view model never posts a null state.
            renderRanks(state!!)
            // When hasNext is false, loadMoreEnd(true) stops further load-more calls.
            if (state.hasNext) getAdapter().loadMoreComplete()
            else getAdapter().loadMoreEnd(true)
        }
        viewModel.rankError.observe(viewLifecycleOwner) { error ->
            closeRefresh()
            hideLoading()
            // A failed load-more only marks the footer as failed and keeps the rows already shown.
            // The empty and error views appear only for failed refreshes.
            if (!error.isRefresh) {
                getAdapter().loadMoreFail()
                return@observe
            }
            onEmptyStateChanged(true)
            // -1002: no network connection
            if (error.errorCode == -1002) {
                showEmptyView(
                    getString(R.string.text_no_network_title),
                    getString(R.string.text_no_network_desc),
                    getString(R.string.text_retry),
                    R.drawable.ic_no_network,
                    true,
                    true
                )
            } else {
                showError(error.errorMessage, R.drawable.ic_empty_dark)
            }
        }
    }

    /**
     * The header is added only when the fragment has a context. Each call creates a new adapter
     * and header and replaces the stored field.
     */
    private fun setupAdapter(): BaseQuickAdapter<Rank, BaseViewHolder> {
        val adapter = createAdapter().apply {
            setEnableLoadMore(true)

            // 添加 Top 头数据
            this@BaseRankFragment2.context?.let { ctx ->
                topHeaderView = createTopHeaderView(ctx).apply {
                    setTypeData(type)
                    setOnRankClickListener { rank -> onRankClick(rank) }
                }
                addHeaderView(topHeaderView, 0)
            }
        }

        this.adapter = adapter
        return adapter
    }

    /**
     * Creates the adapter lazily, so callers after onDestroyView get a new one instead of null.
     */
    override fun getAdapter(): BaseQuickAdapter<Rank, BaseViewHolder> {
        return adapter ?: setupAdapter()
    }

    private fun setupEmptyView() {
        getInflateEmptyView()?.apply {
            setRetryEnabled(false)
            setEmptyTitleColor(AndroidUtils.getColor2(R.color.white))
            setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff60))
        }
    }

    private fun setupSelfFloatView() {
        if (!shouldShowSelfFloat()) return
        // If the layout has no view with this id, selfFloatView stays null and the userRank
        // observer's setData call is skipped.
        mBinding.root.findViewById<RankSelfFloatView?>(R.id.self_rank_float_view)?.apply {
            setRankType(type)
            setOnSelfRankClickListener { rank -> onRankClick(rank, checkProfile = false) }
        }.also {
            selfFloatView = it
        }
    }

    /**
     * Clicks from the header pass checkProfile=true, while the floating self-rank view passes
     * false, so the user's own entry opens even when profile viewing is restricted.
     */
    private fun onRankClick(rank: Rank, checkProfile: Boolean = true) {
        if (!TextUtils.isEmpty(rank.action)) {
            if (!checkProfile || canOpenProfile()) {
                ActionRouter.route(context, rank.action)
                LiveReport.reportClickRanking(type, subType, getExtraParam())
            }
        }
    }

    private fun canOpenProfile(): Boolean {
        // Only an explicit false blocks the action and shows a toast; a null userRank or info lets
        // it through.
        if (userRank?.info?.isCanCheckProfile == false) {
            Toaster.show(R.string.text_rank_check_profile_limit)
            return false
        }
        return true
    }

    private fun renderRanks(state: RankListState) {
        // Load-more pages are appended whole. The top-three split applies only to the refresh
        // page.
        if (!state.isRefresh) {
            getAdapter().addData(state.list)
            return
        }
        val ranks = state.list
        // The first three ranks go to the top header, the rest to the list
        getAdapter().setNewData(if (ranks.size > 3) ArrayList(ranks.subList(3, ranks.size)) else null)
        topHeaderView?.setData(ranks.take(3))

        val isEmpty = ranks.isEmpty()
        // Only a completely empty response shows the empty view. One to three ranks show the
        // header with an empty list below it.
        if (isEmpty) showEmptyState() else hideEmptyView()
        onEmptyStateChanged(isEmpty)
    }
}
