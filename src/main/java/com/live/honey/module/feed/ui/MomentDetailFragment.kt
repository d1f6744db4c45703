/*
 * Shows one moment and its comment thread in a single RecyclerView, built from a MergeAdapter that
 * holds the moment adapter, an optional "comments" header adapter and the paged comment adapter.
 * loadData and swipe-to-refresh both call onRefresh, which asks MomentViewModel for the moment.
 * The moment result then triggers the first comment request, and comment pages come back through
 * MomentCommentViewModel. Published or deleted comments arrive as EventBus CommentState events.
 * The shared flag showingEmptyState and the cached moment decide whether the header and the
 * comments-disabled notice are shown. Setup order lives in initOnCreateView, and onDestroyView
 * undoes each registration.
 */
package com.live.honey.module.feed.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.CommentData
import com.live.honey.bean.Moment
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.feed.adapter.MomentCommentListAdapter
import com.live.honey.module.feed.adapter.MomentListAdapter
import com.live.honey.module.feed.adapter.TextAdapter
import com.live.honey.module.feed.view.MomentListFooterView
import com.live.honey.module.feed.viewmodel.MomentCommentViewModel
import com.live.honey.module.feed.viewmodel.MomentViewModel
import com.live.honey.module.feed.viewmodel.ViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import adapter.MergeAdapter
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import app.moment.MomentActionListener
import app.profile.nav.PersonalNavigator
import app.ui.binding.MomentDetailBinding
import com.welvavik.core.util.utilcode.util.NetworkUtils
import dialog.LoadingDialog
import moment.CommentState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import thirdpart.com.chad.library.adapter.base.loadmore.SimpleLoadMoreView

/**
 * Acts as the refresh listener for its SwipeRefreshLayout and as the MomentActionListener for both
 * adapters and the comment input view, so clickComment, onUserClick and onReplyComment are called
 * from those views.
 */
class MomentDetailFragment : BaseLazyFragment<MomentDetailBinding>(
    MomentDetailBinding::inflate,
), SwipeRefreshLayout.OnRefreshListener, MomentActionListener {

    /**
     * momentId, source and serverSource are filled from the arguments bundle written by
     * newInstance, with 0 used for missing numbers.
     */
    private var momentId: String? = null
    private var source: Int? = null
    private var serverSource: Int? = 0

    /**
     * Makes the click_moment_detail event go out once per fragment instance, on the first non-null
     * moment, rather than on every refresh.
     */
    private var firstLoad = true

    /**
     * initAdapter places the moment adapter first and the comment adapter after it, and
     * updateCommentsState inserts the text header at index 1 between them.
     */
    private val concatAdapter by lazy { createConcatAdapter() }
    val momentAdapter by lazy { createMomentAdapter() }
    val textAdapter by lazy { createTextAdapter() }
    val commentAdapter by lazy { createCommentAdapter() }

    /**
     * Scoped to the activity, so this ViewModel instance is shared with anything else in the same
     * activity that requests it.
     */
    private val momentViewModel by activityViewModels<MomentViewModel> { createMomentViewModelFactory() }
    private fun createMomentViewModelFactory() = ViewModelFactory()

    val commentViewModel by activityViewModels<MomentCommentViewModel> {
        createCommentViewModelFactory()
    }
    private fun createCommentViewModelFactory() = ViewModelFactory()

    private fun createTextAdapter() = TextAdapter()
    private fun createConcatAdapter() = MergeAdapter()
    private fun createMomentAdapter() = MomentListAdapter()
    private fun createCommentAdapter() = MomentCommentListAdapter()
    private var footerView: MomentListFooterView? = null
    private var canLoadMore: Boolean? = false

    /**
     * Set to true by showEmptyState when no moment row exists, and cleared only by onRefresh;
     * while true, updateCommentsState keeps the header and the disabled notice hidden.
     */
    private var showingEmptyState: Boolean = false

    private var emptyView: EmptyView? = null
    /**
     * Kept so that onDestroyView can unregister the same listener from the activity window.
     */
    private var softInputListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The EmptyView created here belongs to the comment adapter and shows the comments-not-visible
     * notice; it starts hidden and only updateCommentsState reveals it.
     */
    private fun initView() {
        context?.let { emptyView = EmptyView(it, null, 0) }
        val bgParams = emptyView?.layoutParams
        bgParams?.height = AndroidUtils.dpToPx(300)
        emptyView?.layoutParams = bgParams
        emptyView?.showEmptyWithPadding(R.string.text_comment_unvisible,
            R.drawable.icon_24_pt_moment_comment_unvisible,
            false)
        emptyView?.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_dee0e4))
        commentAdapter.setEmptyView(emptyView)
        commentAdapter.emptyView?.visibility = View.GONE
        mBinding.swipeRefreshLayout.setOnRefreshListener(this)
        mBinding.emptyView.bindTargetListView(mBinding.momentDetailRv)
        mBinding.momentDetailRv.clipToPadding = false
        mBinding.momentDetailRv.layoutManager = SCLinearLayoutManager(context)
        mBinding.momentDetailRv.adapter = concatAdapter
        // Change animations are turned off so that in-place updates such as like counts redraw at
        // once instead of cross-fading.
        val itemAnimator = mBinding.momentDetailRv.itemAnimator

        itemAnimator?.apply {
            changeDuration = 0L
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
            if (this is DefaultItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        mBinding.detailCommentInputView.setCommentListener(this)
    }

    private var moment: MomentBean? = null
    private fun initViewModel() {
        // Paired with unRegister in onDestroyView; the observers below are tied to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        momentViewModel.register()
        momentViewModel.momentDetailLiveData.observe(viewLifecycleOwner) {
            onMomentLoaded(it)
        }
        momentViewModel.likeResultLiveData.observe(viewLifecycleOwner) {
            onCommentLikeChanged(it)
        }
        momentViewModel.deletedMomentLiveData.observe(viewLifecycleOwner) {
            onMomentDeleted(it)
        }
        commentViewModel.commentsView.observe(viewLifecycleOwner) {
            onCommentsLoaded(it)
        }
        commentViewModel.loadStateView.observe(viewLifecycleOwner) {
            onLoadMoreStateChanged(it)
        }
    }

    private fun onLoadMore() {
        loadComments()
    }

    /**
     * The callback comes from the activity window, so it can fire after this view is gone, hence
     * the isAlive check. A value of 0 hides the input bar, and any other value shows it.
     */
    private fun onKeyboardVisibilityChanged(visible: Int) {
        if (!isAlive()) {
            return
        }
        if (visible == 0) {
            mBinding.detailCommentInputView.visibility = View.GONE
        } else {
            mBinding.detailCommentInputView.visibility = View.VISIBLE
        }
    }

    /**
     * Comments are requested and the empty state is checked even when bean is null. This call
     * passes only the id, whereas loadComments passes false for later pages.
     */
    private fun onMomentLoaded(bean: MomentBean?) {
        commentViewModel.getMomentCommentList(momentId)
        mBinding.swipeRefreshLayout.isRefreshing = false
        bean?.let { moment ->
            if (firstLoad) {
                MomentTracker.sendAction(
                    "click_moment_detail",
                    moment.moment?.type,
                    serverSource,
                    source?.toString()
                )
                firstLoad = false
            }
            this.moment = moment
            commentAdapter.setMoment(moment)
            // The moment adapter never holds more than this single item, which lets showEmptyState
            // use its emptiness to tell whether a moment is displayed.
            momentAdapter.setNewData(arrayListOf(moment))
        }
        showEmptyState()
    }

    private fun onCommentLikeChanged(result: Pair<String?, Boolean>) {
        momentAdapter.updateLike(result.first, result.second)
    }

    /**
     * Removing the only moment row empties momentAdapter.data, so the showEmptyState call that
     * follows switches to the empty placeholder.
     */
    private fun onMomentDeleted(moment: Moment?) {
        momentAdapter.removeMoment(moment?.momentId)
        commentAdapter.clear()
        removeTextAdapter()
        showEmptyState()
        MomentTracker.sendActionWithType("status_moment_deletesuccess", moment?.type, null)
    }

    /**
     * A true first value replaces the list. Otherwise the page is appended: with 20 comments shown
     * and 10 arriving, lastIndex is read before addData so the old last row can redraw its
     * divider. A null or empty page only re-checks the header.
     */
    private fun onCommentsLoaded(comments: Pair<Boolean?, List<CommentData>?>) {
        (comments.second?.takeIf { it.isNotEmpty() })?.let { list ->
            if (comments.first == true) {
                commentAdapter.setNewData(list)
                updateCommentsState()
            } else {
                val lastIndex = commentAdapter.getLastIndex()
                commentAdapter.addData(list)
                commentAdapter.refreshDividerAt(lastIndex)
            }
        } ?: updateCommentsState()
        canLoadMore = commentViewModel.hasNext
    }

    /**
     * The refresh spinner stops for every state. Only 1 completes the load-more, and only 4 ends
     * it and adds the no-more footer.
     */
    private fun onLoadMoreStateChanged(state: Int?) {
        mBinding.swipeRefreshLayout.isRefreshing = false
        if (state == 1) {
            commentAdapter.loadMoreComplete()
        } else if (state == 4) {
            commentAdapter.loadMoreEnd(true)
            updateFooter()
        }
    }

    /**
     * Hides the keyboard, then points the input view at this moment and, when given, the comment
     * being replied to.
     */
    override fun clickComment(moment: MomentBean?, comment: CommentData?) {
        mBinding.detailCommentInputView.hideKeyboard()
        mBinding.detailCommentInputView.bind(moment, comment)
    }

    /**
     * Adds the list to the views that receive bottom navigation-bar inset padding.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        configuration.paddingNavigationBarWindowInsetsViews.apply {
            add(mBinding.momentDetailRv)
        }
        return configuration
    }

    /**
     * Order matters: the arguments must be read before any load uses momentId, and initView sets
     * the comment adapter's empty view and the list adapter before initAdapter fills the
     * MergeAdapter and initViewModel starts observing.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        arguments?.let {
            momentId = it.getString("moment_id")
            source = it.getInt("source", 0)
            serverSource = it.getInt("server_source", 0)
        }
        EventBusHelper.register(this)
        initView()
        initAdapter()
        initViewModel()
        activity?.let {
            softInputListener = KeyboardUtils.registerSoftInputChangedListener(it) { visible ->
                onKeyboardVisibilityChanged(visible)
            }
            ImmersionSystemUiDelegate.applyInsetter(mBinding.detailCommentInputView)
        }
    }

    /**
     * Load-more is attached to the comment adapter only, so scrolling to the end of the comments
     * calls onLoadMore, which leads to loadComments.
     */
    fun initAdapter() {
        momentAdapter.mode = 4
        concatAdapter.addAdapter(momentAdapter)
        concatAdapter.addAdapter(commentAdapter)
        momentAdapter.listener = this
        commentAdapter.setListener(this)
        commentAdapter.setEnableLoadMore(true)
        commentAdapter.setLoadMoreView(SimpleLoadMoreView())
        commentAdapter.setOnLoadMoreListener({ onLoadMore() }, mBinding.momentDetailRv)
    }

    /**
     * Results come back through commentsView to onCommentsLoaded, and their state through
     * loadStateView.
     */
    fun loadComments() {
        commentViewModel.getMomentCommentList(momentId, false)
    }

    /**
     * The lazy first load uses the same path as a swipe refresh.
     */
    override fun loadData() {
        onRefresh()
    }

    /**
     * Also hides the comments-disabled notice, so callers that want it shown must set it visible
     * afterwards.
     */
    fun removeTextAdapter() {
        concatAdapter.removeAdapter(textAdapter)
        commentAdapter.emptyView?.visibility = View.GONE
    }

    // 是否需要原生的 actionBar
    override fun needSupportActionBar(): Boolean {
        return true
    }

    /**
     * Example: with 3 comments, no empty state and comments enabled, the header is inserted at
     * index 1 once. With 0 comments the header is removed, and the notice appears only if enable
     * is exactly false and a moment is shown; a null enable counts as not disabled.
     */
    fun updateCommentsState() {
        val commentEmpty = commentAdapter.getCommentCount() == 0
        val enableComment = moment?.comments?.enable
        if (commentEmpty || showingEmptyState) {
            removeTextAdapter()
            if (enableComment == false && !showingEmptyState) {
                commentAdapter.emptyView?.visibility = View.VISIBLE
            }
        } else {
            if (enableComment == false) {
                commentAdapter.emptyView?.visibility = View.VISIBLE
            }
            if (concatAdapter.adapterCount > 0 && !concatAdapter.hasAdapter(textAdapter)) {
                concatAdapter.insertAdapter(1, textAdapter)
                textAdapter.setNewData(arrayListOf(AndroidUtils.getString2(R.string.text_comments)))
            }
        }
    }

    /**
     * Acts only when no moment row exists and picks the no-network or no-content layout from
     * current connectivity. It never clears showingEmptyState; only onRefresh does.
     */
    private fun showEmptyState() {
        if (momentAdapter.data.isEmpty()) {
            showingEmptyState = true
            if (!NetworkUtils.isNetworkAvailable()) {
                mBinding.emptyView.showEmptyWithOptions(getString(R.string.text_no_network_title),
                    getString(R.string.text_no_network_desc),
                    getString(R.string.text_retry),
                    R.drawable.ic_no_network,
                    largeHeight = false,
                    noNetwork = true)
            } else {
                mBinding.emptyView.showEmptyWithOptions(null,
                    AndroidUtils.getString2(R.string.no_content),
                    null,
                    R.drawable.ic_empty,
                    largeHeight = false,
                    noNetwork = false)
            }
            MomentTracker.send("show_momentdetail_empty")
        }
    }

    /**
     * Undoes the registrations made in initOnCreateView and initViewModel, clears the adapter
     * listeners and closes any open loading dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        momentViewModel.unRegister()
        EventBusHelper.unregister(this)
        activity?.let { KeyboardUtils.unregisterSoftInputChangedListener(it.window, softInputListener) }
        softInputListener = null
        momentAdapter.listener = null
        commentAdapter.setListener(null)
        progressDialogDismiss()
    }

    /**
     * Delivered on the main thread. The dialog opened by onReplyComment is closed before the liked
     * check, so it also closes for events that return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCommentSucceed(state: CommentState) {
        if (!isAlive()) {
            return
        }
        progressDialogDismiss()
        if (state.liked == false) {
            return
        }
        // The moment row is always updated. The comment list is changed only when hasNext is
        // false: the new comment is appended if comments are present, and otherwise the first page
        // is requested again.
        if (state.status == "add_comment") {
            momentAdapter.addComment(state.comment)
            state.comment?.takeIf { commentViewModel.hasNext == false }
                ?.let { comment ->
                    // 评论列表已加载时直接追加，否则重新拉取
                    if (commentAdapter.data.isNotEmpty()) {
                        commentAdapter.addComment(comment)
                    } else {
                        commentViewModel.getMomentCommentList(momentId)
                    }
                }
        } else if (state.status == "delete_comment") {
            commentAdapter.removeComment(state.comment?.commentId)
            momentAdapter.removeComment(state.comment)
        }
        updateCommentsState()
    }

    /**
     * Clearing showingEmptyState first lets updateCommentsState show the header again once the new
     * data arrives.
     */
    override fun onRefresh() {
        showingEmptyState = false
        mBinding.swipeRefreshLayout.isRefreshing = true
        momentViewModel.getMomentDetail(momentId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(AndroidUtils.getString2(R.string.text_detail_moment_post))
    }

    override fun onUserClick(user: User?) {
        PersonalNavigator.startProfile(activity, user?.uid)
    }

    /**
     * The footer is created once and reused. It is added only when comments exist and no footer is
     * present, and removed when the list is empty; without a context it stays null.
     */
    private fun updateFooter() {
        if (footerView == null) {
            footerView = context?.let { MomentListFooterView(it) }
        }
        footerView?.setViewText(AndroidUtils.getString2(R.string.text_comments_no_more))
        // 先尝试刷新Footer样式
        if (commentAdapter.data.isNotEmpty()) {
            if (commentAdapter.footerLayoutCount == 0) {
                commentAdapter.addFooterView(footerView)
            }
        } else { // 没有评论
            if (commentAdapter.footerLayoutCount > 0) {
                commentAdapter.removeFooterView(footerView)
            }
        }
    }

    // region progress dialog
    private var progressDialog: LoadingDialog? = null
    /**
     * The reference is dropped on every call, so the next progressDialogShow creates a new dialog.
     */
    fun progressDialogDismiss() {
        if (progressDialog?.isShowing == true && progressDialog?.isAdded == true) {
            progressDialog?.dismiss()
        }
        progressDialog = null
    }

    fun progressDialogShow() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog()
        }
        if (progressDialog?.isShowing == false) {
            progressDialog?.show(parentFragmentManager, "MomentPublishPostingDialog")
        }
    }
    // endregion

    override fun onReplyComment(text: String?, moment: MomentBean?, comment: CommentData?) {
        // Null or empty text is ignored. Otherwise the loading dialog stays up until
        // onEventCommentSucceed or onDestroyView dismisses it.
        if (TextUtils.isEmpty(text)) {
            return
        }
        progressDialogShow()
        commentViewModel.publishComment(moment, comment, text, 4)
    }

    companion object {
        /**
         * Null source or serverSource is stored as 0, the same default that initOnCreateView uses
         * when reading them back.
         */
        fun newInstance(
            momentId: String?,
            source: Int?,
            serverSource: Int?,
        ): MomentDetailFragment {
            val fragment = MomentDetailFragment()
            val args = Bundle()
            args.putString("moment_id", momentId)
            args.putInt("source", source ?: 0)
            args.putInt("server_source", serverSource ?: 0)
            fragment.arguments = args
            return fragment
        }
    }

}
