/*
 * Shows room recommendations as a two-column grid, along with an empty-state area whose height and
 * visibility are chosen by setStatus. Tapping a grid item opens that room in LiveActivity. Tapping
 * refresh hides the keyboard and then calls the onRefreshClick hook set by the owner. The adapter
 * is built lazily, but init already uses it, so it exists once construction is done.
 */
package com.live.honey.module.hot.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RoomSearchRecommendBinding
import com.live.honey.bean.SimpleRoomInfo
import com.live.honey.live.LiveActivity
import com.live.honey.module.hot.live.adapter.HotLiveRoomAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import ui.setDebouncedClickListener

class RoomSearchRecommendView : RelativeLayout {
    /**
     * Set by the owning screen; while it is null, a refresh click only hides the keyboard.
     */
    var onRefreshClick: (() -> Unit)? = null

    val binding = RoomSearchRecommendBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )

    private val mAdapter: HotLiveRoomAdapter by lazy { createAdapter() }

    /**
     * Runs after binding is set, because property initializers and init blocks run in declaration
     * order; reading mAdapter here creates it.
     */
    init {
        binding.recycleView.layoutManager = GridLayoutManager(context, 2)
        binding.recycleView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onRoomItemClick(context, adapter, view, position)
        }
        binding.refreshView.setDebouncedClickListener {
            onRefreshClicked(context, this, it)
        }
        // The empty view's text, image and dimmed description color are set once here; setStatus
        // later only shows or hides it.
        binding.emptyView.showEmptyWithPadding(R.string.text_room_search_empty, R.drawable.ic_empty_dark, true)
        binding.emptyView.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff40))
    }

    /**
     * Only starts the adapter's shimmers and leaves its data untouched.
     */
    fun clearItems() {
        mAdapter.startAllShimmers()
    }

    fun notifyItemsChanged() {
        mAdapter.pauseAllShimmers()
    }

    /**
     * When CollectionUtils judges the list empty, the recommend widgets are hidden and the adapter
     * keeps its old data; otherwise the list replaces the adapter's data.
     */
    fun setData(roomInfoList: List<SimpleRoomInfo>?) {
        if (CollectionUtils.isListEmpty(roomInfoList)) {
            setRecommendViewVisible(false)
            return
        }
        setRecommendViewVisible(true)
        mAdapter.setNewData(roomInfoList)
    }

    /**
     * Status 2 shows the view with a 250 dp empty container and a visible empty view. Status 0
     * shows it with a 60 dp container and the empty view hidden. Status 1 hides the whole view.
     * Any other value changes nothing.
     */
    fun setStatus(status: Int) {
        when (status) {
            2 -> {
                isVisible = true
                binding.emptyViewContainer.run {
                    // Assigning layoutParams back after editing the height makes the view request
                    // a new layout; editing the object alone would not.
                    layoutParams = layoutParams.apply {
                        height = AndroidUtils.dpToPx(250)
                    }
                }
                binding.emptyView.isVisible = true
            }
            0 -> {
                isVisible = true
                binding.emptyViewContainer.run {
                    layoutParams = layoutParams.apply {
                        height = AndroidUtils.dpToPx(60)
                    }
                }
                binding.emptyView.isVisible = false
            }
            1 -> {
                isVisible = false
            }
        }
    }

    /**
     * 推荐相关控件的显示隐藏
     */
    private fun setRecommendViewVisible(visible: Boolean) {
        // The empty view is not in this group, so its visibility is controlled only by setStatus.
        ViewVisibilityUtils.setVisible(
            visible,
            binding.recommendIv,
            binding.recommendTitle,
            binding.refreshView,
            binding.recycleView
        )
    }

    private fun createAdapter(): HotLiveRoomAdapter {
        return HotLiveRoomAdapter(null, 2)
    }

    companion object {
        private fun onRoomItemClick(
            context: Context,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            // Positions with no item, or with an item that is not a SimpleRoomInfo, are ignored.
            val simpleRoomInfo = adapter.getItem(position) ?: return
            val roomInfo = simpleRoomInfo as? SimpleRoomInfo ?: return
            LiveActivity.startForLive(
                context,
                roomInfo.roomId,
                "enterRoom",
                roomInfo.src,
                roomInfo
            )
        }

        private fun onRefreshClicked(
            context: Context,
            view: RoomSearchRecommendView,
            clickedView: View,
        ) {
            // The keyboard is hidden only when the context is itself an Activity; a wrapped
            // context skips that step but still fires the callback.
            val activity = context as? Activity
            if (activity != null) {
                AndroidUtils.hideSoftInput(activity)
            }
            view.onRefreshClick?.invoke()
        }
    }
}
