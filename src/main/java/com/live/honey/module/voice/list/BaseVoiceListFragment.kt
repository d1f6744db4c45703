/*
 * Base for the voice list fragments: it adds swipe-to-refresh listening on top of
 * BaseListFragment, gives subclasses an empty reloadCached hook to override, and uses
 * LiveLoadMoreView as the load-more footer.
 */
package com.live.honey.module.voice.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.ui.loadmore.LiveLoadMoreView
import com.live.honey.base.ktx.BaseListFragment
import thirdpart.com.chad.library.adapter.base.loadmore.LoadMoreView

abstract class BaseVoiceListFragment<V : ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) :
    BaseListFragment<V>(bindingBlock), SwipeRefreshLayout.OnRefreshListener {
    open fun reloadCached() {

    }

    override fun getLoadMoreView(): LoadMoreView {
        return LiveLoadMoreView()
    }
}
