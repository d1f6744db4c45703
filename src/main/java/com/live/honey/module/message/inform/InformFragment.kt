/*
 * Shows a read-only list of inform notices taken from the IM store's inform table, with no paging
 * and no pull-to-refresh. loadData turns off the swipe layout and starts loadInformMessages. That
 * method reads every cached item on the TaskExecutor thread, calls ImManager.markRead for
 * "INFORM_10000", and then, on the main thread, either fills the adapter or shows the empty view.
 * The subscription is kept in loadDisposable so that onDestroyView can cancel it, and onRetry runs
 * the same load again. Taps on a row's avatar or content area go to ActionRouter with that item's
 * links.
 */
package com.live.honey.module.message.inform

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.live.honey.base.ktx.BaseListFragment
import app.ui.binding.FragmentInformListBinding
import com.live.honey.module.cloudim.handler.chat.InformMessageHandler
import com.live.honey.util.CollectionUtils
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import app.emotion.CachedItem
import app.emotion.ImManager
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import router.ActionRouter
import task.TaskExecutor
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import app.base2.SystemUiConfiguration

class InformFragment : BaseListFragment<FragmentInformListBinding>(FragmentInformListBinding::inflate)
{

    /**
     * Built once by getAdapter and then reused. loadInformMessages and onListItemChildClick use it
     * with !!, so both rely on getAdapter having run first.
     */
    private var informAdapter: BaseQuickAdapter<CachedItem, BaseViewHolder>? = null

    /**
     * Holds the current load so onDestroyView can cancel it. Each call to loadInformMessages
     * overwrites it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Creates the adapter on the first call and returns the same instance on every later call.
     */
    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder>
    {
        if (informAdapter == null)
        {
            informAdapter = object : BaseQuickAdapter<CachedItem, BaseViewHolder>(R.layout.holder_inform)
            {
                override fun convert(helper: BaseViewHolder, item: CachedItem)
                {
                    // Both child clicks are handled in onListItemChildClick. The avatar routes to
                    // gotoUrl and the content area routes to detailGoto.
                    helper.addOnClickListener(R.id.imageView);
                    helper.addOnClickListener(R.id.content_view);
                    helper.setText(R.id.tv_title, InformMessageHandler.buildNoticeText(item.content))
                    helper.setText(R.id.tv_time, TimeUtils.formatRelativeTime(item.time))
                    var contentImageView = helper.getView<ImageView>(R.id.content_imageview);
                    // The content image is set to GONE when there is no URL, so it takes no space.
                    // Because rows are recycled, this branch also clears an image left over from a
                    // previous item.
                    if (!TextUtils.isEmpty(item.image))
                    {
                        contentImageView.setVisibility(View.VISIBLE)
                        ImgLoadUtil.loadIntoViewWithCorner(
                            mContext,
                            contentImageView,
                            R.drawable.ic_launcher_about,
                            item.image,
                            AndroidUtils.dpToPx(6)
                        )
                    } else
                    {
                        contentImageView.setVisibility(View.GONE);
                    }
                    // The icon follows the same rule: it is shown only for a non-empty URL and
                    // hidden otherwise, so a recycled row does not keep an old icon.
                    if (!TextUtils.isEmpty(item.icon))
                    {
                        helper.setVisible(R.id.iv_icon, true);
                        ImgLoadUtil.loadIntoView(mContext, helper.getView(R.id.iv_icon), item.icon)
                    } else
                    {
                        helper.setVisible(R.id.iv_icon, false);
                    }
                    helper.setAvatar(mContext, R.id.imageView, item.avatar)
                }
            }
        }
        return informAdapter!!
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration
    {
        var configuration = super.getSystemUiConfiguration();
        // If the view does not exist yet, no navigation-bar padding is registered for the list.
        if (mRecyclerView != null)
        {
            configuration.paddingNavigationBarWindowInsetsViews.add(mRecyclerView!!)
        }
        return configuration
    }

    /**
     * Paging is off, and doLoadMore and doRefresh are empty, so the list changes only through
     * loadData or onRetry.
     */
    override fun isEnableLoadMore(): Boolean
    {
        return false
    }

    override fun loadData()
    {
        super.loadData();
        // The refresh gesture is disabled because doRefresh does nothing.
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout!!.setEnabled(false);
        }
        loadInformMessages();
    }

    fun loadInformMessages()
    {
        // The value 1 only starts the chain, and loadAllMessages ignores it.
        Observable.just(1)
            .map({
                loadAllMessages(it)
            })
            .doOnNext({
                // Runs on the worker thread after the read succeeds. If loadAllMessages throws,
                // this step is skipped and the chain goes to onError.
                ImManager.markRead("INFORM_10000");
            })
            .subscribeOn(Schedulers.from(TaskExecutor.getInstance()))
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<CachedItem>>
            {
                override fun onSubscribe(d: Disposable)
                {
                    loadDisposable = d
                }

                override fun onNext(tableMessages: List<CachedItem>)
                {
                    // A null or empty list shows the empty view and leaves the adapter's data
                    // unchanged.
                    if (CollectionUtils.isListEmpty(tableMessages))
                    {
                        showEmptyView(R.string.no_content)
                    } else
                    {
                        informAdapter!!.setNewData(tableMessages)
                    }
                }

                override fun onError(e: Throwable)
                {
                    showError(R.string.no_content)
                }

                override fun onComplete()
                {
                }
            })
    }

    override fun onListItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    )
    {
        // The null check covers a position that has no item.
        var message = informAdapter!!.getItem(position);
        if (message != null)
        {
            when (view.getId())
            {
                R.id.content_view ->
                {
                    ActionRouter.route(mContext, message!!.detailGoto);
                }
                R.id.imageView ->
                {
                    ActionRouter.route(mContext, message!!.gotoUrl);
                }
            }
        }
    }

    override fun onRetry()
    {
        loadInformMessages();
    }

    override fun doLoadMore()
    {
    }

    override fun doRefresh()
    {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Turning off clip-to-padding lets rows scroll under the bottom padding added in
        // getSystemUiConfiguration.
        mRecyclerView?.setClipToPadding(false);
    }

    override fun onDestroyView()
    {
        // Disposing stops a late result from reaching the adapter or the empty view after the view
        // is gone.
        loadDisposable?.dispose()
        loadDisposable = null
        super.onDestroyView()
    }

    companion object
    {

        // Reads the whole inform table in one call. The argument is unused.
        private fun loadAllMessages(it: Int): List<CachedItem>
        {
            return ImManager.informDao().all
        }
    }
}
