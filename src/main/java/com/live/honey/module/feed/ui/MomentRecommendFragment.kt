package com.live.honey.module.feed.ui

import androidx.lifecycle.Observer
import app.router.AppRouter
import com.live.honey.bean.event.ForegroundChangeEvent
import moment.CommentState
import com.live.honey.module.feed.adapter.FollowingMomentEntranceAdapter
import com.live.honey.util.AndroidUtils

/**
 * Recommended moments: the moments tab of the main screen. When a followed user posts, an entrance
 * to the following moments list shows above the list (showFollowingEntrance).
 */
class MomentRecommendFragment : BaseMomentListFragment() {

    override val shouldShowNavIcon = false
    override val isTransparentAtTop: Boolean
        get() = false
    override val hasEndAction = true

    private val entranceAdapter by lazy { FollowingMomentEntranceAdapter() }

    override fun loadMoreMoments() {
        momentViewModel.getRecommendMoments(false)
    }

    override fun initViewModel() {
        super.initViewModel()
        momentViewModel.recommendMomentsLiveData.observe(viewLifecycleOwner, Observer {
            val list = it.second
            if (list != null) {
                momentAdapter.position += list.size
                momentAdapter.enabled = momentViewModel.recommendHasNext
                if (it.first == true) {
                    momentAdapter.setNewData(list)
                    updateEmptyState()
                } else {
                    momentAdapter.addData(list)
                }
            } else {
                updateEmptyState()
            }
        })
        momentViewModel.recommendStateLiveData.observe(viewLifecycleOwner) { state ->
            mBinding.swipeRefreshLayout.isRefreshing = false
            when (state) {
                1 -> momentAdapter.loadMoreComplete()
                4 -> momentAdapter.loadMoreEnd(true)
            }
        }
    }

    override fun getScrollThreshold() = AndroidUtils.dpToPx(205) - AndroidUtils.getStatusBarHeight()

    override fun loadData() {
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        mBinding.swipeRefreshLayout.isRefreshing = true
        momentViewModel.getRecommendMoments()
    }

    override fun setupLoadMore() {
        if (!adapterHelper.containsAdapter(entranceAdapter)) {
            adapterHelper.addAdapter(entranceAdapter)
        }
        entranceAdapter.setOnItemChildClickListener { _, _, _ ->
            // The entrance opens the following moments list and goes away until the next new
            // moment.
            entranceAdapter.setNewData(null)
            AppRouter.route("/moment/list")
                .putString("type", "following_moment")
                .navigate(context)
        }
    }

    /**
     * Back in the foreground, a shown list reloads the recommendations.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventForegroundChange(event: ForegroundChangeEvent) {
        if (event.isAppOnForeground && isResumed) {
            onRefresh()
        }
    }

    // Declared here too: the subscriber index names this method on this class.
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    override fun onEventCommentSucceed(commentState: CommentState) {
        super.onEventCommentSucceed(commentState)
    }

    /**
     * Shows the following moments entrance with the poster's avatar; a later call replaces it.
     */
    fun showFollowingEntrance(imgUrl: String?) {
        entranceAdapter.setNewData(arrayListOf(imgUrl ?: ""))
    }
}
