/*
 * Shows the series variants of one gift as a horizontal list and reports which variant is chosen.
 * setData finds the parent item in the list by lastSelectId and shows the list. After 200 ms, it
 * restores the parent's stored selectedChild and notifies the listener with isAuto true. Taps are
 * debounced and reported to LiveReport. A locked item routes to its lock action; an unlocked one
 * is selected, its id is stored on the parent, and the listener is notified with isAuto false. The
 * pending restore is cancelled on each setData and on detach.
 */
package com.live.honey.live.component.productpanel.series

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SeriesGiftBinding
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.live.LiveReport
import com.live.honey.live.component.productpanel.RoomDataHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.SCLinearLayoutManager
import decoration.SpaceItemDecoration
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import task.MainThread

/**
 * 礼物面板的系列礼物布局
 */
class SeriesGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * Minimum gap in milliseconds between handled taps.
         */
        private const val CLICK_TIME = 500
    }

    private val viewBinding = SeriesGiftBinding.inflate(LayoutInflater.from(context), this)
    private val mLayoutManager: SCLinearLayoutManager by lazy {
        SCLinearLayoutManager(context, RecyclerView.HORIZONTAL)
    }
    private val mAdapter: SeriesGiftAdapter by lazy {
        SeriesGiftAdapter()
    }
    /**
     * Starts at 0, so the first tap always passes the debounce.
     */
    private var mLastClickTime: Long = 0L
    private var mSelectListener: SeriesGiftSelectListener? = null
    /**
     * List item whose id matched lastSelectId; its selectedChild remembers the chosen variant.
     */
    private var mOriginalProductItem: ProductListItem.ProductItem? = null
    /**
     * Delayed default-selection task, held so that it can be cancelled.
     */
    private var mPendingDefaultSelectTask: Runnable? = null

    init {
        viewBinding.recyclerView.layoutManager = mLayoutManager
        viewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpFloatToPx(0f),
                AndroidUtils.dpFloatToPx(5f),
                false
            )
        )
        viewBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
    }

    private fun cancelPendingDefaultSelect() {
        mPendingDefaultSelectTask?.let { MainThread.cancel(it) }
        mPendingDefaultSelectTask = null
    }

    private fun notifyListener(parentProduct: ProductListItem.ProductItem?, childProduct: ProductListItem.ProductItem?, isAuto: Boolean) {
        mSelectListener?.onSelectProduct(parentProduct, childProduct, isAuto)
    }

    public override fun onDetachedFromWindow() {
        // Cancels the pending restore so it does not run after the view has left the window.
        cancelPendingDefaultSelect()
        super.onDetachedFromWindow()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps within 500 ms of the last handled tap are dropped; for example, of taps at 1000 ms
        // and 1300 ms, only the first is handled.
        if (System.currentTimeMillis() - mLastClickTime < CLICK_TIME) {
            return
        }
        mLastClickTime = System.currentTimeMillis()
        val item: ProductListItem.ProductItem? = mAdapter.getItem(position)
        if (item == null) {
            return
        }
        val isLocked = item.isLock
        val isSeriesGift =
            RoomDataHelper.checkIsSeriesGift(mOriginalProductItem, item.productId)
        // The first code is 1 when RoomDataHelper.checkIsSeriesGift returns true and 0 otherwise;
        // the second code is 2 for a locked item and 1 for an unlocked one.
        LiveReport.clickGiftPanelType(if (isSeriesGift) 1 else 0, if (isLocked) 2 else 1)
        if (isLocked) {
            ActionRouter.route(context, item.lockAction)
        } else {
            mAdapter.setSelectId(item.productId)
            // Stores the choice on the parent, so the next delayed restore for this parent selects
            // it again.
            mOriginalProductItem?.selectedChild = item.productId
            notifyListener(mOriginalProductItem, item, false)
        }
    }

    fun setData(lastSelectId: String?, products: List<ProductListItem.ProductItem>?) {
        cancelPendingDefaultSelect()
        var originalProduct: ProductListItem.ProductItem? = null
        mOriginalProductItem = null

        // Null or empty products, or an empty lastSelectId, hides the whole view.
        if (CollectionUtils.isListEmpty(products) || TextUtils.isEmpty(lastSelectId)) {
            visibility = View.GONE
        } else {
            // only a single matching product counts as the original one
            var matchCount = 0
            var lastSelectChild: ProductListItem.ProductItem? = null
            products?.forEach {
                if (it.productId == lastSelectId) {
                    matchCount++
                    lastSelectChild = it
                }
            }
            // Exactly one match is required: with ids A, B, C and lastSelectId B the list is
            // shown, while B appearing twice or not at all hides it.
            originalProduct = if (matchCount == 1) lastSelectChild else null
            if (originalProduct == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                mAdapter.setNewData(products)
                mOriginalProductItem = originalProduct
                // Gives the delayed task a fixed non-null parent, so later changes to
                // mOriginalProductItem do not change which parent it restores.
                val parentItem = originalProduct ?: return
                val task = Runnable {
                    // Cleared first, so a later cancel does not target a task that has already
                    // run.
                    mPendingDefaultSelectTask = null
                    val selectId = parentItem.selectedChild
                    mAdapter.setSelectId(selectId)
                    // The child is resolved through RoomDataHelper.getSeriesProduct, and the
                    // selection is flagged as automatic.
                    notifyListener(parentItem, RoomDataHelper.getSeriesProduct(parentItem, selectId), true)
                }
                mPendingDefaultSelectTask = task
                // Runs 200 ms after the new list has been handed to the adapter.
                MainThread.postDelayed(task, 200L)
            }
        }
    }

    /**
     * 设置选择监听
     */
    fun setSelectListener(listener: SeriesGiftSelectListener?) {
        mSelectListener = listener
    }
}
