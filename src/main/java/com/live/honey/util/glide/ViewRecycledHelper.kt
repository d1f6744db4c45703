/*
 * Releases image state from views leaving use and pauses loading while lists scroll. recycle walks
 * a view tree depth first. Nested RecyclerViews are detached from their adapters instead of
 * descended into. SVGA views have playback stopped and inserted data cleared, and other ImageViews
 * are cleared and emptied. Any other non-group view gets only ImgLoadUtil.clear, and the from tag
 * is carried down only for logging.
 */
package com.live.honey.util.glide

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.log.LoganLogger
import com.tortaria.svgaplayer.setting.SVGAAdapterContainer
import com.tortaria.svgaplayer.view.SVGAImageView
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import ui.findFirstVisibleItem
import ui.visibleItemCount

object ViewRecycledHelper {

    private val TAG = "ViewRecycled"

    /**
     * Looks each id up in the holder; a null result is dropped by the null check in recycle.
     */
    fun recycle(holder: BaseViewHolder, viewIds: List<Int> = listOf(), from: String) {
        for (id in viewIds) {
            recycle(holder.getView(id), from)
        }
    }

    fun recycle(view: View?, from: String) {
        if (view == null) return

        when (view) {
            is ViewGroup -> {
                // The group itself is never cleared, only its children. A RecyclerView's items are
                // not walked, because its adapter is removed instead.
                when (view) {
                    is RecyclerView -> {
                        recycleRecyclerView(view, from)
                    }
                    else -> {
                        for (index in 0 until view.childCount) {
                            recycle(view.getChildAt(index), from)
                        }
                    }
                }
            }
            is ImageView -> {
                when (view) {
                    is SVGAImageView -> {
                        recycleSvgaImageView(view, from)
                    }
                    else -> {
                        recycleImageView(view, from)
                    }
                }
            }
            else -> {
                ImgLoadUtil.clear(view)
            }
        }
    }

    private fun recycleImageView(view: ImageView, from: String) {
        ImgLoadUtil.clear(view)
        view.clearAnimation()
        view.setImageDrawable(null)
        view.setImageBitmap(null)
        LoganLogger.debug(TAG, "[$from] recycled ImageView: $view")
    }

    private fun recycleSvgaImageView(view: SVGAImageView, from: String) {
        ImgLoadUtil.clear(view)
        view.stopAnimCompletely()
        view.clearAnimation()
        view.clearInsertData()
        view.setImageDrawable(null)
        view.setImageBitmap(null)
        LoganLogger.debug(TAG, "[$from] recycled SvgaView: $view")
    }

    private fun recycleRecyclerView(view: RecyclerView, from: String) {
        val adapter = view.adapter
        if (adapter != null) {
            // The adapter's object and every click listener are nulled, so the adapter no longer
            // holds handlers after the list lets go of it.
            if (adapter is BaseQuickAdapter<*, *>) {
                with(adapter) {
                    this.setObject(null)
                    setOnItemClickListener(null)
                    setOnItemLongClickListener(null)
                    setOnItemChildClickListener(null)
                    setOnItemChildLongClickListener(null)
                }
            }
            view.setAdapter(null)
        }
        LoganLogger.debug(TAG, "[$from] recycled RecyclerView: $view")
    }

    /**
     * Only logs; nothing is released.
     */
    fun failedRecycle(from: String) {
        LoganLogger.debug(TAG, "$from failedRecycle")
    }

    /**
     * 滚动时暂停图片请求和svga动画，停止滚动后恢复
     */
    fun addOnScrollListener(target: Any, recyclerView: RecyclerView) {
        // With no item animator, the range change issued on idle redraws rows without change
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle state, whether dragging or settling, takes the else branch and
                // pauses requests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImgLoadUtil.resumeRequestsIfNecessary(target)

                    //当RecyclerView停止滚动的时候才开启svga动画
                    SVGAAdapterContainer.setSVGARequestAllow(true)

                    //手动刷新可见的条目
                    val firstVisibleItem = recyclerView.findFirstVisibleItem()
                    // Rows bound while requests were paused get rebound. For example, a first
                    // visible position of 5 with 7 visible rows rebinds positions 5 to 11.
                    val visibleItemCount = recyclerView.visibleItemCount()
                    recyclerView.adapter?.notifyItemRangeChanged(firstVisibleItem, visibleItemCount)
                } else {
                    ImgLoadUtil.pauseRequestsIfNecessary(target)

                    //当RecyclerView开始滚动的时候停止任何svga动画
                    SVGAAdapterContainer.setSVGARequestAllow(false)
                }
            }
        })
    }

}
