/*
 * Base fragment for a scrolling moment feed. It puts a MomentListAdapter inside a MergeAdapter,
 * watches view models shared at activity scope, and restyles the toolbar and status bar as the
 * list scrolls. Setup happens in two places: initOnCreateView handles the adapter, view models,
 * event bus, refresh and soft-input listeners, and onViewCreated builds the toolbar. onDestroyView
 * undoes those registrations. Subclasses supply paging, the scroll threshold, the toolbar flags
 * and refresh. A reply goes from onReplyComment through MomentCommentViewModel with a loading
 * dialog shown, and ends in onEventCommentSucceed, which closes the dialog and patches the
 * adapter.
 */
package com.live.honey.module.feed.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base2.SystemUiConfiguration
import systemui.WindowInsetsHelper
import app.debug.DebugSwitchState
import app.moment.MomentActionListener
import app.ui.binding.MomentListBinding as FragmentMomentListBinding
import adapter.MergeAdapter
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.base.ktx.ToolbarAction
import com.live.honey.base.ktx.ToolbarActionListener
import com.live.honey.base.ktx.ToolbarActionView
import com.live.honey.bean.CommentData
import com.live.honey.bean.Moment
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.feed.adapter.MomentListAdapter
import com.live.honey.module.feed.view.MomentListFooterView
import com.live.honey.module.feed.viewmodel.MomentCommentViewModel
import com.live.honey.module.feed.viewmodel.MomentViewModel
import com.live.honey.module.feed.viewmodel.ViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import dialog.LoadingDialog
import com.welvavik.core.util.utilcode.util.NetworkUtils
import kotlin.math.abs
import moment.CommentState
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import thirdpart.com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import ui.setMaxFlingVelocity

abstract class BaseMomentListFragment : BaseLazyFragment<FragmentMomentListBinding>(FragmentMomentListBinding::inflate), MomentActionListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Lazy fragment fields, so they outlive a destroyed view and are reused when the view is
     * rebuilt.
     */
    val adapterHelper by lazy { MergeAdapter() }
    val momentAdapter by lazy { MomentListAdapter() }
    /**
     * Both view models are scoped to the activity, so other fragments in the same activity get the
     * same instances.
     */
    val momentViewModel by activityViewModels<MomentViewModel> { ViewModelFactory() }
    private val commentPostViewModel by activityViewModels<MomentCommentViewModel> { ViewModelFactory() }

    private var footerView: MomentListFooterView? = null
    /**
     * darkMode caches the last style applied by applyDarkStatus. Because styleNeedsUpdate starts
     * true, the first applyDarkStatus call always takes the full path, whatever value is passed.
     */
    private var darkMode : Boolean = false
    private var progressDialog: LoadingDialog? = null
    private var styleNeedsUpdate : Boolean = true
    private var cameraIconView: ImageView? = null
    private var softInputListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Key given to the toolbar camera action; both toolbar callbacks compare actionType against it
     * to pick out that action.
     */
    private val createActionKey = "moment_create"
    var pageTag : String? = ""


    private fun setActivityDark(dark: Boolean) {
        (activity as? KtxBaseActivity<*>)?.setDark(dark)
    }
    /**
     * Creates the footer once and reuses it. The footer is attached only when the list has data or
     * is a personal list, and removed when a non-personal list is empty. The footerLayoutCount
     * checks stop it being added twice or removed when absent.
     */
    private fun updateFooterState() {
        context?.let {
            if (null == footerView) {
                footerView = MomentListFooterView(it)
            }
            val data = momentAdapter.data
            if (data.isNotEmpty() || isPersonalList) {
                if (momentAdapter.footerLayoutCount ==  0) {
                    momentAdapter.addFooterView(footerView)
                }
            } else {
                if (momentAdapter.footerLayoutCount > 0) {
                    momentAdapter.removeFooterView(footerView)
                }
            }
            updateFooterText()
        }
    }

    private fun initAdapter() {
        momentAdapter.listener = this
        momentAdapter.setEnableLoadMore(true)
        momentAdapter.setLoadMoreView(SimpleLoadMoreView())
        // The load-more listener is bound to momentList, which is why initAdapter must run after
        // the binding exists.
        momentAdapter.setOnLoadMoreListener({ loadMoreMoments() }, mBinding.momentList)
        setupLoadMore()

        // initOnCreateView can run again for a new view while the lazy MergeAdapter survives, so
        // this guard keeps momentAdapter from being added a second time.
        if (!adapterHelper.containsAdapter(momentAdapter)) {
            adapterHelper.addAdapter(momentAdapter)
        }
        ViewRecycledHelper.addOnScrollListener(this, mBinding.momentList)
        mBinding.momentList.adapter = adapterHelper
    }

    /**
     * Dismisses only a dialog that is both showing and added, but always drops the reference, so
     * the next progressDialogShow builds a new LoadingDialog.
     */
    private fun progressDialogDismiss() {
        if (progressDialog?.isShowing == true) {
            if (progressDialog?.isAdded == true) {
                progressDialog?.dismiss()
            }
        }
        progressDialog = null
    }

    private fun progressDialogShow() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog()
        }
        // Reuses an existing dialog and skips show() if it is already visible, so repeated replies
        // do not stack dialogs.
        if (progressDialog?.isShowing == false) {
            progressDialog?.show(parentFragmentManager, "MomentPublishPostingDialog")
        }
    }

    fun openMomentCreate() {
        MomentCreateActivity.start(context, 1)
        MomentTracker.reportReleaseEntry(1)
    }

    override fun loadData() {}

    /**
     * 空页面不显示文案
     */
    open val isPersonalList: Boolean
        get() = false

    override fun clickComment(bean: MomentBean?, data: CommentData?) {
        mBinding.commentInputView.showKeyboard()
        mBinding.commentInputView.bind(bean, data)
    }

    /**
     * For an empty list, onEmptyStateShown always runs first. Offline, the no-network view with a
     * retry button is shown. Online and non-personal, the generic empty view is shown. Online and
     * personal, the empty view is left as it was. A non-empty list hides it.
     */
    open fun updateEmptyState() {
        if (momentAdapter.data.isEmpty()) {
            onEmptyStateShown()
            if (!NetworkUtils.isNetworkAvailable()) {
                mBinding.emptyView?.showEmptyWithOptions(
                    getString(R.string.text_no_network_title),
                    getString(R.string.text_no_network_desc),
                    getString(R.string.text_retry),
                    R.drawable.ic_no_network,
                    false,
                    true
                )
            }
            else if (!isPersonalList) {
                mBinding.emptyView?.showEmptyWithOptions(
                    null,
                    AndroidUtils.getString2(R.string.no_content),
                    null,
                    R.drawable.ic_empty,
                    false,
                    false
                )
            }
        } else {
            mBinding.emptyView.visibility = View.GONE
        }
    }

    open fun onEmptyStateShown() {

    }


    fun onListUpdated() {
    }

    /**
     * A personal list with no moments gets the personal tip text; every other case gets the
     * no-more-moments text.
     */
    fun updateFooterText() {
        if (isPersonalList && momentAdapter.data.isEmpty()) {
            footerView?.setViewText(AndroidUtils.getString2(R.string.text_personal_empty_tips))
        } else {
            footerView?.setViewText(AndroidUtils.getString2(R.string.text_no_more_moments))
        }
    }

    open fun setupToolbar() {
        // cameraIconView is captured when the camera action inflates, so applyDarkStatus can later
        // swap its drawable between the white and black versions.
        if (hasEndAction) {
            getToolbarEndActionView()?.apply {
                addAction(ToolbarAction.IconAction(createActionKey, R.drawable.icon_24_pt_post_camera_white))
                    .setActionListener(object : ToolbarActionListener {
                    override fun onActionViewInflated(actionView: ToolbarActionView, contentView: View, toolbarAction: ToolbarAction) {
                        if (toolbarAction.actionType == createActionKey) {
                            cameraIconView = actionView.findImageView(contentView)
                        }
                    }

                    override fun onActionViewClicked(actionView: ToolbarActionView, contentView: View, toolbarAction: ToolbarAction) {
                        if (toolbarAction.actionType == createActionKey) {
                            openMomentCreate()
                        }
                    }

                })
                refresh()
            }
        }

        enableToolBarNavigationIcon(shouldShowNavIcon)

        // The status bar edge is painted white but starts fully transparent; setToolbarStyle then
        // decides its alpha from isTransparentAtTop.
        setToolbarBackgroundColor(Color.WHITE)
        getStatusBarEdgeView()?.setBackgroundColor(Color.WHITE)
        getStatusBarEdgeView()?.alpha = 0f
        setToolbarStyle(isTransparentAtTop)
        // This first call takes the full path because styleNeedsUpdate is still true. It sets the
        // dark back icon and white camera icon and records darkMode as true.
        applyDarkStatus(true)
    }

    abstract val shouldShowNavIcon : Boolean


    /**
     * true makes the toolbar background, title and status bar edge fully opaque and false hides
     * them. System bar appearance then follows isDark() as just set on the activity.
     */
    fun setToolbarStyle(dark: Boolean) {
        if (dark) {
            setToolbarBackgroundAlpha(1f)
            getToolbarTitleView()?.alpha = 1f
            getStatusBarEdgeView()?.alpha = 1f
            setActivityDark(true)
        } else {
            setToolbarBackgroundAlpha(0f)
            getToolbarTitleView()?.alpha = 0f
            getStatusBarEdgeView()?.alpha = 0f
            setActivityDark(false)
        }
        mSystemUiDelegate?.setLightAppearance(isDark())
    }


    abstract fun loadMoreMoments()

    abstract fun setupLoadMore()

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()

        // The list is padded by the navigation bar inset. With clipToPadding turned off in
        // initOnCreateView, items can scroll under that padding.
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mBinding.momentList)

        return systemUiConfiguration
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        mBinding.swipeRefreshLayout.let {
            // Passes the layout's current start and end offsets back with scale set to false.
            it.setProgressViewOffset(false, it.progressViewStartOffset, it.progressViewEndOffset)
        }
    }

    override fun onDestroyView() {
        // Tear-down mirrors initOnCreateView. Detaching the adapter and clearing listeners stops
        // the surviving lazy adapter and view models from calling into a destroyed view.
        mBinding.momentList.clearOnScrollListeners()
        mBinding.momentList.clearOnChildAttachStateChangeListeners()
        mBinding.momentList.adapter = null
        mBinding.swipeRefreshLayout.setOnRefreshListener(null)
        mBinding.swipeRefreshLayout.setOnChildScrollUpCallback(null)
        momentViewModel.unRegister()
        EventBusHelper.unregister(this)
        activity?.let { KeyboardUtils.unregisterSoftInputChangedListener(it.window, softInputListener) }
        softInputListener = null
        momentAdapter.listener = null
        super.onDestroyView()
        // Runs after super, so any loading dialog still showing is dismissed as the view goes
        // away.
        progressDialogDismiss()
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        initAdapter()
        initViewModel()
        EventBusHelper.register(this)
        mBinding.commentInputView.setCommentListener(this)
        mBinding.swipeRefreshLayout.setOnRefreshListener(this)
        context?.let {
            mBinding.momentList.layoutManager = LinearLayoutManager(it)
        }
        // Fling speed is capped at 6000 unless the debug fast-velocity switch is on.
        if (!DebugSwitchState.isFastVelocity()) {
            mBinding.momentList.setMaxFlingVelocity(6000)
        }
        mBinding.emptyView.bindTargetListView(mBinding.momentList)
        mBinding.momentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with a threshold of 200 and a scroll offset of 250,
                // setToolbarStyle(true) runs and then applyDarkStatus(false). The later call sets
                // the activity to not dark and the system bars to the light appearance, so
                // applyDarkStatus decides the final state.
                if (abs(mBinding.momentList.computeVerticalScrollOffset()) > getScrollThreshold()) {
                    setToolbarStyle(true)
                    applyDarkStatus(false)
                } else {
                    setToolbarStyle(false)
                    applyDarkStatus(true)
                }
            }
        })
        mBinding.momentList.clipToPadding = false

        mBinding.emptyView.onRetryButtonClickListener =  object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                onRefresh()
            }
        }

        activity?.let {
            // The comment input is shown only while the soft keyboard has a nonzero height. The
            // isAlive check skips callbacks that arrive after the fragment is gone.
            softInputListener = KeyboardUtils.registerSoftInputChangedListener(it) { keyBoardHeight ->
                if (!isAlive()) {
                    return@registerSoftInputChangedListener
                }
                if (keyBoardHeight == 0) {
                    mBinding.commentInputView.visibility = View.GONE
                }
                else {
                    mBinding.commentInputView.visibility = View.VISIBLE
                }
            }
            val commentInputView = mBinding.commentInputView
            WindowInsetsHelper.applyTargetBottomInsetConsumedWithWindowInsets(commentInputView)
        }
    }

    open fun initViewModel() {
        momentViewModel.register()
        momentViewModel.likeResultLiveData.observe(viewLifecycleOwner) { pair -> momentAdapter.updateLike(pair.first, pair.second) }
        // The refresh spinner stops for every state. State 1 completes one page, state 4 ends
        // paging and may add the footer, and any other value changes nothing else.
        momentViewModel.timelineStateLiveData.observe(viewLifecycleOwner) { state ->
            mBinding.swipeRefreshLayout.isRefreshing = false
            when (state) {
                1 -> {
                    momentAdapter.loadMoreComplete()
                }
                4 -> {
                    momentAdapter.loadMoreEnd(true)
                    updateFooterState()
                }
            }
        }
        momentViewModel.deletedMomentLiveData.observe(viewLifecycleOwner) {
            // The adapter's position counter is decremented to match the removal here, and
            // incremented when a moment is inserted at index 0 below.
            momentAdapter.removeMoment(it?.momentId)
            momentAdapter.position -= 1
            updateFooterState()
            updateEmptyState()
            onListUpdated()
            MomentTracker.sendActionWithType("status_moment_deletesuccess", it?.type, null)
        }

        momentViewModel.publishedMomentLiveData.observe(viewLifecycleOwner) {
            if (null == it) {
                return@observe
            }
            // An empty adapter triggers onRefresh instead of an insert. The base onRefresh does
            // nothing, so reloading depends on the subclass. A null publish is ignored.
            if (momentAdapter.isEmpty) {
                onRefresh()
            } else {
                momentAdapter.addData(0, it)
                momentAdapter.position += 1
                onListUpdated()
            }
            updateEmptyState()
        }
    }

    abstract val hasEndAction: Boolean

    abstract fun getScrollThreshold(): Int

    abstract val isTransparentAtTop: Boolean

    override fun needSupportActionBar() = true

    override fun onRefresh() = Unit

    override fun onUserClick(user: User?) {

    }

    override fun onReplyComment(edit: String?, moment: MomentBean?, data: CommentData?) {
        // Null or empty text returns before the dialog is shown. The adapter's mode is forwarded
        // with the post.
        if (TextUtils.isEmpty(edit)) {
            return
        }
        progressDialogShow()
        commentPostViewModel.publishComment(moment, data, edit, momentAdapter.mode)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventCommentSucceed(commentState: CommentState) {

        // Events that arrive while the fragment is detached or not alive are dropped.
        if (!isAdded || !isAlive()) {
            return
        }

        // The dialog is dismissed before the liked and status checks, so any event clears it,
        // including one that changes no data.
        progressDialogDismiss()

        if (commentState?.liked == false) {
            return
        }

        // Only "add_comment" and "delete_comment" change the adapter; any other status only closes
        // the dialog.
        if (commentState?.status == "add_comment") {
            momentAdapter.addComment(commentState?.comment)
        } else if (commentState?.status == "delete_comment") {
            momentAdapter.removeComment(commentState?.comment)
        }
    }

    fun applyDarkStatus(dark: Boolean) {
        // When the requested style matches the cache, only the activity dark flag and system bar
        // appearance are reapplied, since setToolbarStyle may have just changed them. The icon
        // swaps are skipped.
        if (darkMode == dark && !styleNeedsUpdate) {
            setActivityDark(dark)
            mSystemUiDelegate?.setLightAppearance(!dark)
            return
        }

        activity.let {
            if (it is KtxBaseActivity<*>) {
                it.setDark(dark)
            }
        }
        mSystemUiDelegate?.setLightAppearance(!dark)
        val resId = if (dark) {
            R.drawable.icon_back_dark
        } else {
            R.drawable.icon_back_light
        }
        // The back icon and camera icon follow the same flag: true picks the dark back icon with
        // the white camera icon, and false picks the light back icon with the black camera icon.
        setToolBarNavigationIcon(resId)

        if (dark) {
            cameraIconView?.setImageResource(R.drawable.icon_24_pt_post_camera_white)
        } else {
            cameraIconView?.setImageResource(R.drawable.icon_24_pt_post_camera_black)
        }

        darkMode = dark
        styleNeedsUpdate = false
    }
}
