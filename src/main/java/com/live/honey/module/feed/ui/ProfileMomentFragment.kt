/*
 * Shows the moments of a single user, given by userId, under a header built from that user's
 * profile data. For the profile owner, a publish entry is also added. loadData decides whether the
 * list is the viewer's own, sends tracking, sets the adapter mode, requests the profile and then
 * the first page. Two observers then work independently. One turns profile data into the header
 * and the toolbar title. The other replaces or appends moment pages depending on the pair's
 * first-page flag. setupLoadMore registers the header and publish adapters only once each.
 */
package com.live.honey.module.feed.ui

import android.os.Bundle
import android.view.View
import account.AccountManager2
import androidx.lifecycle.Observer
import com.live.honey.bean.feed.MomentHeaderUserData
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.feed.adapter.ProfileMomentHeaderAdapter
import com.live.honey.module.feed.adapter.SelfMomentPublishAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class ProfileMomentFragment : BaseMomentListFragment() {

    companion object {
        fun newInstance(userId: String?, pageTag: String?): ProfileMomentFragment {
            val fragment = ProfileMomentFragment()
            fragment.userId = userId
            fragment.pageTag = pageTag
            return fragment
        }
    }

    private var userId: String? = null
    /**
     * Stays false until loadData runs, so isPersonalList and onEmptyStateShown report another
     * user's list before then.
     */
    private var isSelf: Boolean = false

    private val headerAdapter by lazy { ProfileMomentHeaderAdapter() }
    private val publishAdapter by lazy { SelfMomentPublishAdapter(AndroidUtils.dpToPx(30)) }

    override val hasEndAction = false
    override val isPersonalList: Boolean
        get() = isSelf
    override val shouldShowNavIcon = true
    override val isTransparentAtTop: Boolean
        get() = false

    override fun loadMoreMoments() {
        momentViewModel.loadUserMoments(userId, false)
    }

    override fun onEmptyStateShown() {
        // Scene 2 is sent for the viewer's own list and 1 for another user's list.
        MomentTracker.sendActionWithScene("show_personalmoment_empty", if (isSelf) 2 else 1)
    }

    /**
     * All three parameters are ignored; any child click inside the publish item opens the creation
     * screen.
     */
    private fun onPublishClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        MomentCreateActivity.start(context, 2)
        MomentTracker.reportReleaseEntry(2)
    }

    private fun updateTitle(title: String?) {
        setToolbarTitle(title)
    }


    override fun initViewModel() {
        super.initViewModel()
        // Each emission replaces the header with exactly one item and sets the title to the
        // nickname, which is null when the user is missing.
        momentViewModel.otherUserLiveData.observe(viewLifecycleOwner, Observer { userModel ->
            momentAdapter.user = userModel.user
            updateTitle(userModel.user?.nickname)
            val list = arrayListOf(
                MomentHeaderUserData(
                    userModel.user,
                    userModel.labels,
                    userModel.isLiving,
                    userModel.live,
                    userModel.distance
                )
            )
            headerAdapter.setNewData(list)
        })

        momentViewModel.userMomentsLiveData.observe(viewLifecycleOwner, Observer { feedModel ->
            val list = feedModel.second
            if (list != null) {
                momentAdapter.position += list.size
                momentAdapter.enabled = momentViewModel.timelineHasNext
                if (feedModel.first == true) {
                    // On a first page the publish adapter is reset to a single item, so repeated
                    // refreshes do not stack publish rows.
                    publishAdapter.setNewData(arrayListOf(AndroidUtils.getString2(R.string.text_today)))
                    momentAdapter.setNewData(list)
                    updateEmptyState()
                } else {
                    momentAdapter.addData(list)
                }

                // An empty but non-null page still passes through the replace or append path
                // before onListUpdated is called.
                if (list.isEmpty()) {
                    onListUpdated()
                }
            } else {
                // A null list leaves every adapter untouched; only the empty state is
                // re-evaluated.
                updateEmptyState()
            }
        })
    }

    override fun getScrollThreshold() = AndroidUtils.dpToPx(205) - AndroidUtils.getStatusBarHeight()

    override fun loadData() {
        // Ownership is decided here rather than in newInstance. setupLoadMore checks it separately
        // through isCurrentUser.
        isSelf = AccountManager2.isCurrentUser(userId)
        if (isSelf) {
            MomentTracker.reportPersonalMomentMine(pageTag)
        } else {
            MomentTracker.send("show_personalmoment_other")
        }
        // Mode 2 is used for the owner and 3 for other users, while the following timeline uses 1.
        momentAdapter.mode = if (isSelf) 2 else 3
        momentViewModel.loadUserInfo(userId)
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        mBinding.swipeRefreshLayout.isRefreshing = true
        // Called with only userId here, while loadMoreMoments passes an extra false.
        momentViewModel.loadUserMoments(userId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupLoadMore() {
        if (!adapterHelper.containsAdapter(headerAdapter)) {
            adapterHelper.addAdapter(headerAdapter)
        }

        // Only the owner of the profile gets the publish entry
        if (AccountManager2.isCurrentUser(userId)) {
            // The guard keeps the publish entry from being added twice across calls.
            if (!adapterHelper.containsAdapter(publishAdapter)) {
                adapterHelper.addAdapter(publishAdapter)
            }

            // Attached only on the owner's profile, so other users' lists have no click handling
            // for a publish row.
            publishAdapter.setOnItemChildClickListener { adapter, view, position -> onPublishClick(adapter, view, position) }
        }
    }
}
