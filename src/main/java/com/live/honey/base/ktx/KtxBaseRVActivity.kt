/*
 * Abstract list screen built on a RecyclerView, a SwipeRefreshLayout and a lazily inflated empty
 * view. initOnCreate finds the views by fixed ids, wraps the empty-view stub in a ViewStubProxy,
 * registers pull-to-refresh and calls setupAdapter. setupAdapter builds the subclass adapter with
 * load-more and click routing. Pull-to-refresh calls refreshData, load-more calls onLoadMoreData,
 * and the empty view's retry button calls onRetry. Each show* state method goes through
 * ensureEmptyView, so it does nothing until the stub has been inflated.
 */
package com.live.honey.base.ktx

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import thirdpart.com.chad.library.adapter.base.listener.OnItemClickListener
import thirdpart.com.chad.library.adapter.base.loadmore.LoadMoreView
import thirdpart.com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import viewstub.ViewStubProxy

abstract class KtxBaseRVActivity<T, V : androidx.viewbinding.ViewBinding>: KtxToolbarActivity<V>(), SwipeRefreshLayout.OnRefreshListener {

    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField var emptyView: EmptyView? = null
    @JvmField var emptyViewStub: ViewStub? = null
    @JvmField var emptyViewStubHolder: ViewStubProxy<ViewStub>? = null
    @JvmField var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    /**
     * The adapter type is inferred at the call site; setupAdapter stores the result as the base
     * adapter type.
     */
    abstract fun <B : BaseQuickAdapter<T, BaseViewHolder>> createAdapter(): B

    open fun createLoadMoreView(): LoadMoreView? = SimpleLoadMoreView()

    open fun onEmptyViewCreated(emptyView: EmptyView?) {
        // 由子类重写
    }

    open fun isLoadMoreEnabled(): Boolean = true

    open fun showLoadingState() {
        // The loading state only hides the empty view.
        ensureEmptyView()?.hide()
    }

    open fun showEmptyState() {
        ensureEmptyView()?.hideProgressBar()
    }

    open fun showEmptyWithCode(code: Int, delayMs: Int, showText: Boolean) {
        ensureEmptyView()?.let {
            it.showEmptyWithPadding(code, delayMs, showText)
        }
    }

    open fun showEmptyWithCodeOnly(code: Int, showText: Boolean) {
        // Same as showEmptyWithCode with a zero delay.
        ensureEmptyView()?.let {
            it.showEmptyWithPadding(code, 0, showText)
        }
    }

    open fun showEmptyWithButtons(title: String?, rightText: String?, description: String?, code: Int, emptyDesc: Boolean) {
        ensureEmptyView()?.let {
            it.showEmptyDetail(title, rightText, description, code, emptyDesc)
        }
    }

    open fun showEmptyMessage(message: String) {
        ensureEmptyView()?.let {
            it.showRetryMessage(message)
        }
    }

    open fun showEmptyMessageWithIcon(message: String, iconRes: Int) {
        ensureEmptyView()?.let {
            it.showRetryMessageWithIcon(message, iconRes)
        }
    }

    abstract fun onLoadMoreData()
    abstract fun onRetry()
    abstract fun refreshData()

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefreshLayout
    }

    /**
     * Returns true only when this call switches refreshing on from off. It returns false if
     * refreshing was already on, when switching it off, or when there is no swipe layout.
     */
    fun setRefreshing(refreshing: Boolean): Boolean {
        val sl: SwipeRefreshLayout? = swipeRefreshLayout
        if (sl != null){
            if (refreshing) {
                if (!sl.isRefreshing) {
                    swipeRefreshLayout?.setRefreshing(true)
                    return true
                }
            } else {
                sl.setRefreshing(false)
            }
        }
        return false
    }

    fun stopRefreshing() {
        setRefreshing(false)
    }

    fun setupAdapter() {
        adapter = createAdapter()
        if (adapter == null) {
            throw IllegalArgumentException("adapter must not be null ! ")
        } else {
            // The load-more view is set even when load-more is disabled, but the listener is
            // attached only when it is enabled. The listener is bound to recyclerView, which
            // initOnCreate assigns before this runs.
            adapter?.setEnableLoadMore(isLoadMoreEnabled())
            adapter?.setLoadMoreView(this.createLoadMoreView())
            if (isLoadMoreEnabled()) {
                adapter?.setOnLoadMoreListener({
                    onLoadMoreData()
                }, recyclerView)
            }
            // Every list here uses a vertical linear layout manager.
            recyclerView?.layoutManager = LinearLayoutManager(this)
            // Whole-row clicks come from a touch listener on the RecyclerView, while child-view
            // clicks come from the adapter; both are forwarded to overridable hooks.
            recyclerView?.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                    this@KtxBaseRVActivity.onItemClick(adapter, view, position)
                }
            })
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                onItemChildClick(adapter, view, position)
            }
            recyclerView?.adapter = adapter
        }
    }

    override fun onRefresh() {
        refreshData()
    }

    fun ensureEmptyView(): EmptyView? {
        // The empty view is looked up only once the stub's inflated view exists. After that it is
        // cached, bound to the list, passed to onEmptyViewCreated, and then wired to onRetry;
        // before inflation this returns null.
        if (emptyView == null) {
            if (emptyViewStubHolder?.inflatedView() != null) {
                val emptyViewRoot: View? = emptyViewStubHolder?.inflatedView()
                val view: EmptyView? = emptyViewRoot?.findViewById(R.id.empty_view)
                emptyView = view
                view?.bindTargetListView(recyclerView)
                onEmptyViewCreated(emptyView)
                emptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener{
                    override fun onRetryButtonClick() {
                        onRetry()
                    }
                })
            }
        }
        return emptyView
    }

    open fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}

    open fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {}

    override fun initOnCreate(bundle: Bundle?){
        super.initOnCreate(bundle)
        // These ids must exist in the subclass layout; a missing view leaves its field null, and
        // the related features silently do nothing.
        recyclerView = findViewById<RecyclerView>(R.id.sc_recycler_view)
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.sc_swipe_refresh_layout)
        emptyViewStub = findViewById<ViewStub>(R.id.vs_empty_view)
        emptyViewStubHolder = ViewStubProxy(emptyViewStub)
        swipeRefreshLayout?.setOnRefreshListener(this)
        // Runs last, so the recycler view and refresh layout are already found when the adapter is
        // attached.
        setupAdapter()
    }
}
