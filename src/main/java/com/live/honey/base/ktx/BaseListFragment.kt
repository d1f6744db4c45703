/*
 * Builds a lazily initialised pull-to-refresh list screen on top of BaseLazyFragment.
 * initOnCreateView finds the recycler view, refresh layout and empty-view stub by fixed ids. The
 * first resumed state calls loadData, which wires the refresh listener and configures the
 * subclass's adapter, routing load-more and click callbacks to hook methods. The empty view is
 * inflated on first use, and every show or hide helper forwards to it.
 */
package com.live.honey.base.ktx

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import viewstub.ViewStubProxy
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import thirdpart.com.chad.library.adapter.base.loadmore.LoadMoreView
import thirdpart.com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import ui.scrollToFirstPosition

abstract class BaseListFragment<V : androidx.viewbinding.ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) : BaseLazyFragment<V>(bindingBlock), SwipeRefreshLayout.OnRefreshListener {

    var mRecyclerView: RecyclerView? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    // 空页面
    var mEmptyView: EmptyView? = null

    private var mViewStubProxy: ViewStubProxy<ViewStub>? = null

    private var mVSEmptyView: ViewStub? = null


    override fun initOnCreateView() {
        super.initOnCreateView()
        // A missing recycler view or refresh layout leaves its field null, and the safe calls
        // below then skip it.
        mRecyclerView = mBinding.root.findViewById(R.id.sc_recycler_view)
        mSwipeRefreshLayout = mBinding.root.findViewById(R.id.sc_swipe_refresh_layout)
        mVSEmptyView = mBinding.root.findViewById(R.id.vs_empty_view)
        // The stub proxy is created only while no empty view is set; getInflateEmptyView relies on
        // it being non-null in that case.
        if (mEmptyView == null) {
            mViewStubProxy = ViewStubProxy(mVSEmptyView)
        }
        // 列表不在顶部时视为子view可以向上滚动
        mSwipeRefreshLayout?.setOnChildScrollUpCallback { _, _ ->
            !isRecyclerViewAtTop(mRecyclerView)
        }
    }

    override fun onDetach() {
        // super.onDetach resets the load flag, so the listeners and adapter cleared here are set
        // up again by loadData on the next resumed state; mRecyclerView itself is kept.
        super.onDetach()
        mRecyclerView?.let {
            it.clearOnScrollListeners()
            it.clearOnChildAttachStateChangeListeners()
            // 解绑适配器
            it.adapter = null
        }
        mSwipeRefreshLayout?.setOnRefreshListener(null)
        mSwipeRefreshLayout?.setOnChildScrollUpCallback(null)
        mSwipeRefreshLayout = null
    }

    override fun loadData() {
        // 设置下拉刷新监听
        mSwipeRefreshLayout?.setOnRefreshListener(this)
        // 初始化RecyclerView和他的适配器
        initRVAndAdapter()
    }


    /**
     * 初始化RecyclerView和他的适配器
     */
    private fun initRVAndAdapter() {
        mRecyclerView?.let {
            // 添加滚动监听
            ViewRecycledHelper.addOnScrollListener(this, it)
        }
        // 设置布局管理器
        mRecyclerView?.layoutManager = getLayoutManager()
        mRecyclerView?.isFocusable = false
        // getAdapter is called here and again when attaching below, so it must return the same
        // instance each time for these settings to reach the adapter the list shows.
        getAdapter().run {
            // 根据isEnableLoadMore()设置adapter是否能加载更多
            setEnableLoadMore(isEnableLoadMore())
            // 设置自定义的上拉加载效果
            setLoadMoreView(getLoadMoreView())
            // 如果支持上拉加载，设置上拉加载监听回调
            if (isEnableLoadMore()) setOnLoadMoreListener({
                doLoadMore()
            }, mRecyclerView)
            // 设置item的点击监听
            setOnItemClickListener { adapter, view, position ->
                onListItemClick(adapter, view, position)
            }
            // 设置item的子view点击监听
            setOnItemChildClickListener { adapter, view, position ->
                onListItemChildClick(adapter, view, position)
            }
        }

        mRecyclerView?.adapter = getAdapter()
    }

    /**
     * 列表适配器
     */
    abstract fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder>

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        doRefresh()
    }

    /**
     * 执行下拉刷新
     */
    abstract fun doRefresh()

    /**
     * 是否支持上拉加载，默认支持
     */
    open fun isEnableLoadMore(): Boolean = true

    /**
     * 设置是否支持上拉加载
     */
    fun setLoadMoreEnable(enable: Boolean) {
        // This changes only the adapter; initRVAndAdapter still reads isEnableLoadMore, so the
        // next reload after reattaching resets this setting.
        getAdapter().setEnableLoadMore(enable)
    }

    /**
     * 上拉加载的实现
     */
    abstract fun doLoadMore()


    fun scrollTop() {
        mRecyclerView?.let { it.scrollToFirstPosition() }
    }

    /**
     * 如果支持上拉加载，重写此方法并返回上拉加载的样式
     */
    open fun getLoadMoreView(): LoadMoreView? {
        return SimpleLoadMoreView()
    }

    /**
     * 返回recyclerView的布局管理器
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    open fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {}

    open fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {}

    /**
     * 显示默认的加载中view
     */
    open fun showLoading() {
        getInflateEmptyView()?.showProgress()
    }

    open fun showEmptyView(id: Int) {
        // This uses gravity 0 and isLogin true, while the two-argument overload keeps the caller's
        // isLogin with gravity 0.
        showEmptyView(id, 0, true)
    }

    open fun showEmptyView(id: Int, isLogin: Boolean) {
        getInflateEmptyView()?.showEmptyWithPadding(id, 0, isLogin)
    }

    open fun showEmptyView(id: Int, gravity: Int, isLogin: Boolean) {
        getInflateEmptyView()?.showEmptyWithPadding(id, gravity, isLogin)
    }

    open fun showEmptyView(showButtonTxt: String?) {
        getInflateEmptyView()?.showEmptyMessage(showButtonTxt)
    }

    open fun showEmptyView(showTopImg: String?, showTipTxt: String?, showButtonTxt: String?, showButtonImg: Int, isLogin: Boolean) {
        getInflateEmptyView()?.showEmptyDetail(showTopImg, showTipTxt, showButtonTxt, showButtonImg, isLogin)
    }

    open fun showEmptyView(title: String, desc: String, btnText: String, showButtonImg: Int, isLogin: Boolean, gravity: Boolean) {
        getInflateEmptyView()?.showEmptyWithOptions(title, desc, btnText, showButtonImg, isLogin, gravity)
    }

    open fun showError(message: String?) {
        getInflateEmptyView()?.showRetryMessage(message)
    }

    open fun showError(message: String?, icon: Int) {
        getInflateEmptyView()?.showRetryMessageWithIcon(message, icon)
    }

    open fun showError(messageId: Int) {
        getInflateEmptyView()?.showEmptyWithRetry(messageId)
    }

    open fun getInflateEmptyView(): EmptyView? {
        run {
            // Until the proxy yields a root, nothing is cached and null is returned, so every show
            // and hide helper does nothing. This must run after initOnCreateView whenever no empty
            // view was set.
            if (mEmptyView == null && mViewStubProxy!!.getRoot() != null) {
                // The found view is cached, bound to the list and given a retry handler that calls
                // onRetry, so this setup runs only once.
                mEmptyView = mViewStubProxy!!.getRoot()!!.findViewById(R.id.empty_view)
                mEmptyView?.bindTargetListView(mRecyclerView)
                // 为重试按钮设置点击监听
                mEmptyView?.setOnRetryButtonClickListener {
                    onRetry()
                }
            }
        }
        return mEmptyView
    }

    abstract fun onRetry()

    open fun hideLoading() {
        getInflateEmptyView()?.hideProgressBar()
    }

    open fun hideEmptyView() {
        getInflateEmptyView()?.hide()
    }

    open fun hideEmptyView(isFullScreen: Boolean) {
        getInflateEmptyView()?.hide(isFullScreen)
    }

    fun openRefresh(): Boolean {
        return setRefreshing(true)
    }

    fun closeRefresh() {
        setRefreshing(false)
    }

    fun setRefreshing(isRefresh: Boolean): Boolean {
        // result reports whether this call started a refresh: openRefresh returns false when the
        // layout is missing or is already refreshing, and stopping always returns false.
        var result = false
        val swipe = mSwipeRefreshLayout

        when (isRefresh) {
            true -> {
                if (swipe != null
                    && !mSwipeRefreshLayout!!.isRefreshing

                ) {
                    result = true
                    mSwipeRefreshLayout?.isRefreshing = true
                }

            }
            else -> {
                mSwipeRefreshLayout?.isRefreshing = false
            }
        }

        return result
    }

    fun setRefreshEnabled(enabled: Boolean) {
        mSwipeRefreshLayout?.isEnabled = enabled
    }


    /**
     * RecyclerView是否在最顶部，没有滚动过
     */
    private fun isRecyclerViewAtTop(recyclerView: RecyclerView?): Boolean {
        // With no list the page counts as at the top, so pull-to-refresh stays allowed.
        if (recyclerView == null) {
            return true
        }
        val layoutManager = recyclerView.layoutManager
        val linearLayoutManager = layoutManager as? LinearLayoutManager
        if (linearLayoutManager == null) {
            // Grid layouts extend LinearLayoutManager and take the path below; other managers ask
            // whether the list can still scroll up.
            return !recyclerView.canScrollVertically(-1)
        }
        val firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        // An empty list has no visible position and counts as at the top.
        if (firstItemPosition == RecyclerView.NO_POSITION) {
            return true
        }
        val firstItemView = linearLayoutManager.findViewByPosition(firstItemPosition)
            ?: return true
        // A first item that extends above the top edge means the list is scrolled, even at
        // position 0.
        if (firstItemView.top < 0) {
            return false
        }
        if (firstItemPosition == 0) {
            return true
        }
        // Earlier items count as at the top only if each one is laid out but hidden or zero
        // height. For example, first visible position 2 with items 0 and 1 both zero height
        // returns true, while an item that is not laid out returns false.
        for (index in 0 until firstItemPosition) {
            val view = linearLayoutManager.findViewByPosition(index)
                ?: return false
            if (view.visibility == View.VISIBLE && view.height > 0) {
                return false
            }
        }
        return true
    }
}
