/*
 * Shows one page of a relation list inside a pager: the record list when the page type is 1, the
 * apply list for any other type. Both pages share one activity-scoped view model. The first load,
 * pull-to-refresh and scrolling near the bottom all go through requestData, which calls the
 * matching loader on the view model. Results come back through LiveData observed in
 * observeViewModel, which replaces or appends adapter items and stops the refresh spinner. On the
 * apply page, the accept and reject buttons call the view model's handlers, and a handled item is
 * then removed from the adapter. The empty view is inflated from a ViewStub only when it is first
 * needed, and it is dropped together with the stub in onDestroyView.
 */
package com.live.honey.module.relation.fragment

import android.os.Bundle
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.bindChildClick
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.relation.RelationApplyItem
import app.ui.binding.RelationListBinding as FragmentRelationListBinding
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.RelationViewModel
import com.live.honey.module.relation.RelationViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import app.config3.IndexCache
import app.pager2.PageItem
import app.profile.nav.PersonalNavigator
import relation.ui.RelationApplyAdapter
import router.ActionRouter
import app.base2.SystemUiConfiguration
import relation.track.RelationEventReporter

/**
 * 关系申请/记录列表页，
 */
class RelationListFragment :
    BaseLazyFragment<FragmentRelationListBinding>(
        FragmentRelationListBinding::inflate,
    ),
    PageItem {
    /**
     * Assigned in initOnCreateView; the scroll listener and inflateEmptyView both depend on it
     * being set there first.
     */
    private lateinit var recyclerView: RecyclerView
    private var emptyViewStub: ViewStub? = null
    /**
     * Cached result of inflateEmptyView. While it is non-null the stub is not inflated again; it
     * is reset when the view is destroyed.
     */
    private var emptyView: EmptyView? = null
    /**
     * Read once from the arguments written by newInstance. Missing arguments yield 0, which
     * selects the apply list.
     */
    private val pageType: Int by lazy { arguments?.getInt(ARG_PAGE_TYPE, 0) ?: 0 }

    /**
     * Scoped to the activity, so every page of the pager gets the same instance. That is why
     * observeViewModel subscribes to different LiveData for each page type.
     */
    private val viewModel: RelationViewModel by activityViewModels {
        RelationViewModelFactory()
    }
    /**
     * Lazy, so pageType is read only after the arguments are attached. It is a fragment property,
     * so it outlives a recreated view.
     */
    private val adapter: RelationApplyAdapter by lazy {
        RelationApplyAdapter(isRecordPage())
    }

    override val fragment: Fragment
        get() = this

    override val index: Int
        get() = pageType

    override val title: CharSequence get() {
        return if (isRecordPage()) {
            // The !! throws if getString2 returns null for this resource.
            AndroidUtils.getString2(R.string.text_relation_records)!!
        } else {
            AndroidUtils.getString2(R.string.text_relation_request)!!
        }
    }

    // 页面类型为 1 时展示记录列表，否则展示申请列表
    private fun isRecordPage(): Boolean {
        return pageType == 1
    }

    /**
     * Gates only the scroll-triggered pagination; refresh requests ignore it.
     */
    private fun hasMoreData(): Boolean {
        return if (isRecordPage()) {
            viewModel.canLoadMoreRecord()
        } else {
            viewModel.canLoadMoreApply()
        }
    }

    /**
     * clearOld is true for the first load and for pull-to-refresh, and false when appending the
     * next page.
     */
    private fun requestData(clearOld: Boolean) {
        if (isRecordPage()) {
            viewModel.getApplyRecordList(clearOld)
        } else {
            viewModel.getApplyList(clearOld)
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        // Adds the refresh layout to the views padded for navigation-bar insets.
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mBinding.swipeRefreshLayout)
        return systemUiConfiguration
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        recyclerView = mBinding.root.findViewById(R.id.sc_recycler_view)
        emptyViewStub = mBinding.root.findViewById(R.id.vs_empty_view)

        recyclerView.layoutManager = LinearLayoutManager(
            context
        )
        recyclerView.adapter = adapter

        // Both avatar ids share one handler; openAvatarProfile tells them apart by the clicked
        // view's id.
        for (id in intArrayOf(R.id.invite_avatar_iv, R.id.wait_avatar_iv)) {
            bindChildClick(adapter, id) { _, view, position ->
                openAvatarProfile(view.id, position)
            }
        }
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            requestData(true)
        }

        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 向下滑动到接近底部时加载更多
                    if (dy > 0 && hasMoreData()) {
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        // For example, with 20 items the next page is requested once the last
                        // visible position reaches 18 or 19.
                        if (layoutManager != null &&
                            layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 2
                        ) {
                            requestData(false)
                        }
                    }
                }
            },
        )

        // Accept and reject buttons are wired up only on the apply page.
        if (!isRecordPage()) {
            for (id in intArrayOf(R.id.accept_btn, R.id.reject_btn)) {
                bindChildClick(adapter, id) { _, view, position ->
                    onActionClick(view.id, position)
                }
            }
        }
        observeViewModel()
    }

    private fun openAvatarProfile(
        viewId: Int,
        position: Int,
    ) {
        // A position that no longer maps to an item, such as during a list change, is ignored.
        val item = adapter.getItemOrNull(position) ?: return
        val uid = when (viewId) {
            R.id.invite_avatar_iv -> item.inviteUser?.uid
            R.id.wait_avatar_iv -> item.waitUser?.uid
            else -> null
        }
        // Null and empty uids do not open a profile.
        if (!uid.isNullOrEmpty()) {
            PersonalNavigator.startProfile(context, uid)
        }
    }

    private fun observeViewModel() {
        if (isRecordPage()) {
            // Each emission is destructured into a refresh flag and a list. A null flag is treated
            // as an append.
            viewModel.recordListData.observe(viewLifecycleOwner) { (isRefresh, list) ->
                updateItems(isRefresh == true, list)
            }
            viewModel.recordFinishedData.observe(viewLifecycleOwner) { finish ->
                finishRefresh(finish == true)
            }
        } else {
            viewModel.applyListData.observe(viewLifecycleOwner) { (isRefresh, list) ->
                updateItems(isRefresh == true, list)
            }
            viewModel.applyFinishedData.observe(viewLifecycleOwner) { finish ->
                finishRefresh(finish == true)
            }
            viewModel.handledItemData.observe(viewLifecycleOwner) { item ->
                onApplyItemRemoved(item)
            }
            viewModel.applyErrorData.observe(viewLifecycleOwner) { msg ->
                showToastMessage(msg)
            }
        }
    }

    /**
     * With a refresh and an empty or null list, the adapter is cleared and the empty state is
     * shown. With an append and an empty list, nothing changes.
     */
    private fun updateItems(
        isRefresh: Boolean,
        list: List<RelationApplyItem>?,
    ) {
        if (isRefresh) {
            if (list.isNullOrEmpty()) {
                adapter.submitItems(emptyList())
                showEmptyState()
            } else {
                // This inflates the stub even when data exists, just so the view can be hidden
                // after an earlier empty state.
                inflateEmptyView()?.hide()
                // toList hands the adapter its own list instance rather than the one emitted by
                // the view model.
                adapter.submitItems(list.toList())
            }
        } else if (!list.isNullOrEmpty()) {
            adapter.addAll(list)
        }
    }

    /**
     * The spinner always stops. The empty state appears only when the flag is false and the
     * adapter holds no items.
     */
    private fun finishRefresh(isLoading: Boolean) {
        mBinding.swipeRefreshLayout.isRefreshing = false
        // 刷新/加载完成后检查空状态
        if (!isLoading && adapter.itemCount == 0) {
            showEmptyState()
        }
    }

    /**
     * Always reloads from scratch, discarding old items.
     */
    override fun loadData() {
        requestData(true)
    }

    private fun showEmptyState() {
        val emptyView = inflateEmptyView() ?: return
        emptyView.showEmptyDetail(
            AndroidUtils.getString2(R.string.text_relation_invite_list_empty_title),
            AndroidUtils.getString2(R.string.text_relation_invite_list_empty_desc),
            AndroidUtils.getString2(R.string.text_relation_invite_list_empty_btn),
            R.drawable.ic_empty,
            true,
        )
    }

    private fun inflateEmptyView(): EmptyView? {
        if (emptyView == null) {
            val stub = emptyViewStub ?: return null
            // If the stub yields no view, no empty view is cached, and the next call tries again.
            val inflatedView = stub.inflate() ?: return null
            val emptyView: EmptyView? =
                inflatedView as? EmptyView ?: inflatedView.findViewById(R.id.empty_view)
            this.emptyView = emptyView
            emptyView?.bindTargetListView(recyclerView)
            // The button does not reload the list; it opens the relation request action from the
            // index cache, and does nothing when that action is absent.
            emptyView?.setOnRetryButtonClickListener {
                val indexDataBean = IndexCache.getIndexDataBean()
                val relationRequestAction = indexDataBean?.relationRequestAction
                if (relationRequestAction != null) {
                    ActionRouter.open(context, relationRequestAction)
                }
            }
        }
        return emptyView
    }

    private fun showToastMessage(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            Toaster.show(msg)
        }
    }

    override fun onDestroyView() {
        // Runs before super so the adapter's pending countdowns are cancelled while the view still
        // exists.
        adapter.cancelAllCountdowns()
        emptyView = null
        // Cleared so the next view creation looks up its own stub and inflates a fresh empty view.
        emptyViewStub = null
        super.onDestroyView()
    }

    private fun onApplyItemRemoved(item: RelationApplyItem) {
        // indexOf matches by equality. An item that is not present leaves the list unchanged.
        val position = adapter.items.indexOf(item)
        if (position < 0) return
        adapter.removeAt(position)
        if (adapter.itemCount == 0) {
            showEmptyState()
        }
    }

    private fun onActionClick(viewId: Int, position: Int) {
        val item = adapter.getItemOrNull(position) ?: return
        // Status 2 sends 1 for accept and 2 for reject. Status 3 sends 2 from the accept button
        // and 3 from the other button. Any other status ignores the click.
        if (item.applyStatus == 2) {
            // 同意/拒绝对方的邀请
            val accept = viewId == R.id.accept_btn
            val relationTypeKey =
                RelationViewHelper
                    .getRelationTypeKey(item.relationType)
            val actionName = if (accept) "Accept" else "Reject"
            RelationEventReporter
                .reportApplyClick(relationTypeKey, actionName, item.inviteUser?.uid)
            viewModel.handleApply(
                item,
                if (accept) 1 else 2,
            )
        } else if (item.applyStatus == 3) {
            // 解除关系
            val terminate = viewId == R.id.accept_btn
            viewModel.handleRemove(
                item,
                if (terminate) {
                    2
                } else {
                    3
                },
            )
        }
    }

    public companion object {
        private const val ARG_PAGE_TYPE = "arg_page_type"

        /**
         * Pass 1 for the record page; any other value gives the apply page and also becomes the
         * pager index.
         */
        fun newInstance(type: Int): RelationListFragment {
            val fragment = RelationListFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_PAGE_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
