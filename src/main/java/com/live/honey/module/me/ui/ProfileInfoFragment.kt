/*
 * Shows one user's profile tab as a single moment list. Header rows for interest tags, bio, a
 * "Posts" label and, on the user's own page, a publish entry sit above the moments. newInstance
 * stores the uid and source in arguments, and initOnCreateView reads them back. loadData decides
 * whether the page belongs to the signed-in user, loads the user info and starts a refresh. The
 * initViewModel observers then fill the headers and the list, and updateEmptyState chooses between
 * the empty view and the content. Each public update or scroll method returns without effect once
 * isUiAlive() is false.
 */
package com.live.honey.module.me.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.live.honey.bean.Tag
import com.live.honey.bean.User
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.feed.adapter.SelfMomentPublishAdapter
import com.live.honey.module.feed.adapter.TextAdapter
import com.live.honey.module.feed.ui.BaseMomentListFragment
import com.live.honey.module.feed.ui.MomentCreateActivity
import com.live.honey.module.me.adapter.ProfileBioHeaderAdapter
import com.live.honey.module.me.adapter.ProfileInterestsHeaderAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import account.AccountManager2
import app.pager2.PageItem
import com.welvavik.core.util.utilcode.util.NetworkUtils

class ProfileInfoFragment : BaseMomentListFragment(), PageItem {


    /**
     * Read from arguments in initOnCreateView and passed unchanged to every user-info and moment
     * request, even when null.
     */
    private var userId: String? = null


    /**
     * Assigned only in loadData, so it stays false until then. setupLoadMore asks AccountManager2
     * directly instead of reading this field.
     */
    private var isSelf: Boolean = false


    /**
     * Every header adapter shows one row, so refreshing it is always notifyItemChanged(0).
     */
    private val interestsHeaderAdapter by lazy { ProfileInterestsHeaderAdapter() }
    private val bioHeaderAdapter by lazy { ProfileBioHeaderAdapter() }

    private val textAdapter by lazy { TextAdapter() }    // “Posts” 文案栏

    private val selfMomentAdapter by lazy {
        SelfMomentPublishAdapter(      // 仅本人页面使用
            topMargin = AndroidUtils.dpToPx(10)
        )
    }

    companion object {
        /**
         * The "arg_uid" and "arg_src" keys must match the reads in initOnCreateView.
         */
        fun newInstance(uid: String?, src: String?): ProfileInfoFragment =
            ProfileInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_uid", uid)
                    putString("arg_src", src)
                }
            }
    }

    override val isPersonalList: Boolean get() {
        return isSelf
    }

    override val shouldShowNavIcon: Boolean get() {
        return false
    }

    override val isTransparentAtTop: Boolean get() {
        return false
    }

    override fun loadMoreMoments() {
        momentViewModel.loadUserMoments(userId, false)
    }

    override fun onEmptyStateShown() {
        // Reports type 2 for the user's own page and 1 for another user's page.
        MomentTracker.sendActionWithType("show_personalmoment_empty", if (isSelf) 2 else 1, null)
    }

    fun updateBio(user: User?) {
        if (!isUiAlive()) {
            return
        }
        bioHeaderAdapter.bio = user?.sign
        bioHeaderAdapter.notifyItemChanged(0)
    }

    fun updateSortedTags(tagList: ArrayList<Tag>?) {
        if (!isUiAlive()) {
            return
        }
        // An empty list is treated the same as null, which clears the tags shown in the header.
        val tags = tagList?.takeIf { it.isNotEmpty() }
        if (tags == null) {
            interestsHeaderAdapter.tags = null
        } else {
            val size = tags.size
            // A tag gets isSelected = true when the current user's localTags also contains it (by
            // Tag equality). No tag is ever reset to false here, so earlier selections stay.
            val contTags = AccountManager2.getCurrentUser()?.localTags ?: arrayListOf()
            val sourceTags = tags.filter { contTags.contains(it) }
            for (index in 0 until size) {
                if (sourceTags.contains(tags[index])) {
                    tags[index].isSelected = true
                }
            }
            // 已选中的标签排在前面
            tags.sortWith { o1, o2 ->
                if (o1.isSelected && !o2.isSelected) {
                    -1
                } else if (!o1.isSelected && o2.isSelected) {
                    1
                } else {
                    0
                }
            }
            // Stores this same sorted list instance, and showSelected makes the header mark the
            // selected tags.
            interestsHeaderAdapter.tags = tags
            interestsHeaderAdapter.showSelected = true
        }
        interestsHeaderAdapter.notifyItemChanged(0)
    }

    fun updateInterestTags(list: ArrayList<Tag>?) {
        if (!isUiAlive()) {
            return
        }
        // Keeps the given order and turns off selection display, unlike updateSortedTags.
        interestsHeaderAdapter.tags = if (list.isNullOrEmpty()) {
            null
        } else {
            list
        }
        interestsHeaderAdapter.showSelected = false
        interestsHeaderAdapter.notifyItemChanged(0)
    }

    override val fragment: Fragment
        get() = this

    override val index: Int
        get() = 0
    override val title: CharSequence
        get() = AndroidUtils.getString(R.string.text_chat_user_info_Profile)

    override fun initOnCreateView() {
        userId = arguments?.getString("arg_uid")
        pageTag = arguments?.getString("arg_src")
        super.initOnCreateView()
        // Adds 110dp of empty space below the last row of the list.
        mBinding.momentList.setPadding(0, 0, 0, AndroidUtils.dpToPx(110))
    }

    override fun initViewModel() {
        super.initViewModel()
        // Only the moment adapter's user changes here. The two header rows are redrawn but their
        // tags and bio are not replaced.
        momentViewModel.otherUserLiveData.observe(viewLifecycleOwner) { wrapper ->
            momentAdapter.user = wrapper.user
            interestsHeaderAdapter.notifyItemChanged(0)
            bioHeaderAdapter.notifyItemChanged(0)
        }

        momentViewModel.userMomentsLiveData.observe(viewLifecycleOwner) { (refresh, data) ->
            if (data != null) {
                // Adds the size of each page to the adapter's running position.
                momentAdapter.position += data.size
                momentAdapter.enabled = momentViewModel.timelineHasNext
                if (refresh == true) {
                    // The publish entry gets its "today" label again on every refresh.
                    selfMomentAdapter.setNewData(arrayListOf(AndroidUtils.getString(R.string.text_today)))
                    // On another user's page, the "Posts" label appears only when the first page
                    // has moments. The own page sets it in setupLoadMore.
                    if (!isSelf) {
                        if (data.isNotEmpty()) {
                            textAdapter.setNewData(arrayListOf(AndroidUtils.getString(R.string.text_profile_moment_posts)))
                        } else {
                            textAdapter.setNewData(null)
                        }
                    }
                    momentAdapter.setNewData(data)
                    updateEmptyState()
                } else {
                    momentAdapter.addData(data)
                }
                // Avoids a double report. When another user's refresh is empty and the headers are
                // empty too, updateEmptyState has already reported it. In every other empty case
                // the report is made here: an empty load-more, the own page, or headers that have
                // content.
                if (data.isEmpty() && (refresh != true || isSelf || hasAnyContent())) {
                    onEmptyStateShown()
                }
            } else {
                // Null data removes the "Posts" label and checks the empty state again.
                textAdapter.setNewData(null)
                updateEmptyState()
            }
        }
    }

    /**
     * A null or empty tag list or bio counts as no content.
     */
    fun hasAnyContent() = interestsHeaderAdapter.tags?.isEmpty() == false || bioHeaderAdapter.bio?.isEmpty() == false


    override fun getScrollThreshold(): Int = 0


    override fun loadData() {
        // Depends on userId, which initOnCreateView sets.
        isSelf = AccountManager2.isCurrentUser(userId)
        val tracker = MomentTracker
        if (isSelf) {
            tracker.reportPersonalMomentMine(pageTag)
        } else {
            tracker.send("show_personalmoment_other")
        }
        // Moment adapter mode is 2 for the user's own page and 3 for others.
        momentAdapter.mode = if (isSelf) 2 else 3
        momentViewModel.loadUserInfo(userId)
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        mBinding.swipeRefreshLayout.isRefreshing = true
        // Called without the second argument, unlike loadMoreMoments, which passes false.
        momentViewModel.loadUserMoments(userId)
    }

    override fun onResume() {
        // The parent is bound both here and in onViewCreated, so the binding is repeated every
        // time the page resumes.
        super.onResume()
        (parentFragment as? ProfileHost)?.bindProfileFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ProfileHost)?.bindProfileFragment(this)
    }

    override val hasEndAction: Boolean get() {
        return false
    }

    override fun updateEmptyState() {
        // Only another user's page ever shows the empty view.
        if (isSelf) {
            return
        }
        if (!isUiAlive()) {
            return
        }
        if (!hasAnyContent() && momentAdapter.data.isEmpty()) {
            onEmptyStateShown()
            // Clears the margins and uses top gravity so the empty view sits at the top of its
            // FrameLayout.
            val params = mBinding.emptyView.layoutParams as? FrameLayout.LayoutParams
            params?.topMargin = 0
            params?.bottomMargin = 0
            params?.gravity = Gravity.TOP
            mBinding.emptyView.layoutParams = params
            // When offline, it shows the no-network text with a retry action instead of the plain
            // empty message.
            if (!NetworkUtils.isNetworkConnected()) {
                mBinding.emptyView.showEmptyOrRetry(
                    titleMessage = getString(R.string.text_no_network_title),
                    emptyMessage = getString(R.string.text_no_network_desc),
                    retryMessage = getString(R.string.text_retry),
                    drawableRes = R.drawable.ic_no_network,
                    retryEnabled = true,
                    largeHeight = false,
                    noNetwork = false
                )
            } else {
                mBinding.emptyView.showEmptyOrRetry(
                    titleMessage = null,
                    emptyMessage = AndroidUtils.getString(R.string.text_personal_info_empty),
                    retryMessage = null,
                    drawableRes = R.drawable.ic_empty,
                    retryEnabled = false,
                    largeHeight = false,
                    noNetwork = false
                )
            }
        } else {
            mBinding.emptyView.visibility = View.GONE
        }
    }


    fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        if (!isUiAlive()) {
            return
        }
        // The offset i runs from 0 (expanded) down to -totalScrollRange (collapsed). With a range
        // of 300, the input view moves -300 when expanded and 0 when collapsed.
        val totalScrollRange = appBarLayout.totalScrollRange
        mBinding.commentInputView.translationY = -(totalScrollRange + i).toFloat()
    }


    fun scrollToMoments() {
        if (!isUiAlive()) {
            return
        }
        // With no "Posts" label there is nothing to scroll to.
        if (textAdapter.data.isEmpty()) {
            return
        }
        // Gives the label's position in the combined adapter. A negative value means it is not
        // attached.
        val parentPosition = adapterHelper.getParentPosition(textAdapter)
        if (parentPosition < 0) {
            return
        }
        // Posting waits until after layout. The null check skips the scroll if the view was
        // destroyed before the post ran.
        mBinding.momentList.post {
            if (view != null) {
                val layoutManager = mBinding.momentList.layoutManager as? LinearLayoutManager
                // Places the "Posts" label 28dp below the top of the list.
                layoutManager?.scrollToPositionWithOffset(parentPosition, AndroidUtils.dpToPx(28))
            }
        }
    }

    override fun setupLoadMore() {
        // The hasAdapter checks let repeated calls avoid adding duplicates. The order of the adds
        // fixes the header order: interests, bio, label, publish entry.
        if (!adapterHelper.hasAdapter(interestsHeaderAdapter)) {
            adapterHelper.addHeader(interestsHeaderAdapter)
        }
        if (!adapterHelper.hasAdapter(bioHeaderAdapter)) {
            adapterHelper.addHeader(bioHeaderAdapter)
        }
        if (!adapterHelper.hasAdapter(textAdapter)) {
            adapterHelper.addHeader(textAdapter)
        }
        if (AccountManager2.isCurrentUser(userId)) {
            if (!adapterHelper.hasAdapter(selfMomentAdapter)) {
                adapterHelper.addHeader(selfMomentAdapter) // 仅当本人页时添加
            }
            // A click opens MomentCreateActivity with 2 and reports a release entry of 3.
            selfMomentAdapter.setOnItemChildClickListener { _, _, _ ->
                MomentCreateActivity.start(context, 2)
                MomentTracker.reportReleaseEntry(3)
            }
            // On the user's own page the "Posts" label is shown before any moments load.
            textAdapter.setNewData(arrayListOf(AndroidUtils.getString(R.string.text_profile_moment_posts)))
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Hides the toolbar container that the base setup created.
        requireView().findViewById<View>(R.id.toolbar_container).visibility = View.GONE
    }

}
