/*
 * Shows the moments timeline of followed accounts, with a one-item header holding the current user
 * above the list. loadData sets the adapter mode, fills the header and calls onRefresh. onRefresh
 * requests the timeline and posts an ImNewMoment event. The observer in initViewModel receives
 * each page as a pair of a first-page flag and a list, and either replaces or appends the list's
 * contents. Touches on the toolbar go through a gesture detector, so a double tap scrolls the list
 * to the top.
 */
package com.live.honey.module.feed.ui

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import account.AccountManager2
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import eventbus.EventBusHelper as EventDispatcher
import com.live.honey.bean.im.reddot.ImNewMoment
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.feed.adapter.FollowingMomentHeaderAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import ui.scrollToFirstPosition

class FollowingMomentFragment : BaseMomentListFragment() {

    companion object {
        /**
         * pageTag is assigned directly on the new instance rather than passed through an arguments
         * Bundle.
         */
        fun newInstance(pageTag: String?): FollowingMomentFragment {
            val fragment = FollowingMomentFragment()
            fragment.pageTag = pageTag
            return fragment
        }
    }

    override val shouldShowNavIcon = true
    override val isTransparentAtTop: Boolean
        get() = false
    override val hasEndAction = true

    override fun loadMoreMoments() {
        momentViewModel.loadTimelineMoments(false)
    }

    override fun onEmptyStateShown() {
        MomentTracker.send("show_followingmoment_empty")
    }

    private val headerAdapter by lazy { FollowingMomentHeaderAdapter() }

    private val binding get() = mBinding

    override fun initViewModel() {
        super.initViewModel()
        // The comparison with true treats a null flag as an append. Each non-null page advances
        // the adapter position by its size, so two pages of 10 leave it at 20.
        momentViewModel.timelineMomentsLiveData.observe(viewLifecycleOwner, Observer {
            val list = it.second
            if (list != null) {
                momentAdapter.position += list.size
                momentAdapter.enabled = momentViewModel.timelineHasNext
                if (it.first == true) {
                    momentAdapter.setNewData(list)
                    updateEmptyState()
                } else {
                    momentAdapter.addData(list)
                }

                // An empty page is still replaced or appended before onListUpdated runs.
                if (list.isEmpty()) {
                    onListUpdated()
                }
            } else {
                // A null list changes no adapter data; only the empty state is re-evaluated.
                updateEmptyState()
            }
        })
    }

    /**
     * At density 3 with a 72 px status bar this is 615 - 72 = 543 px.
     */
    override fun getScrollThreshold() = AndroidUtils.dpToPx(205) - AndroidUtils.getStatusBarHeight()

    override fun loadData() {
        momentAdapter.mode = 1
        headerAdapter.setNewData(arrayListOf(AccountManager2.getCurrentUser()))
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // The spinner is switched on here because loadData also reaches this method without a pull
        // gesture.
        mBinding.swipeRefreshLayout.isRefreshing = true
        momentViewModel.loadTimelineMoments()
        // Every refresh posts this event on the bus, with type 8 and an empty image URL.
        val msg = ImNewMoment()
        msg.type = 8
        msg.imgUrl = ""
        EventDispatcher.post(msg)
    }

    /**
     * 对Toolbar的手势操作：双击置顶
     */
    class ToolbarGestureListener(private val view: View, private val fragment: FollowingMomentFragment) : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // ToolbarTouchListener consumes every event, so the toolbar's own click handling never
            // runs; a single tap is turned back into a click here.
            view.performClick()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val toolbar = view as Toolbar
            val recyclerView = fragment.binding.momentList
            recyclerView.scrollToFirstPosition()
            return true
        }
    }

    class ToolbarTouchListener(private val gestureDetector: GestureDetectorCompat) : View.OnTouchListener {

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            // Returning true for every event, ACTION_DOWN included, keeps the whole gesture
            // flowing to the detector.
            return true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(AndroidUtils.getString2(R.string.text_following_moments))
        getToolbar()?.apply {
            // If getToolbar returns null, no gesture handling is installed.
            val detector = GestureDetectorCompat(context, ToolbarGestureListener(this, this@FollowingMomentFragment))
            setOnTouchListener(ToolbarTouchListener(detector))
        }
    }

    override fun setupLoadMore() {
        // The guard keeps the header from being registered twice when setupLoadMore runs again.
        if (!adapterHelper.containsAdapter(headerAdapter)) {
            adapterHelper.addAdapter(headerAdapter)
        }
    }
}
