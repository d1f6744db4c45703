/*
 * Shows a horizontal strip of game screenshots in the game room dialog and hides itself when there
 * are none. updateShots passes the item size to the adapter before the new list. Rows bound for
 * that list therefore get a size, since the adapter leaves rows empty while its size is zero.
 */
package com.live.honey.module.hot.live.game.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameRoomScreenShotHeaderBinding
import com.live.honey.bean.roomlistgame.GameInfoGameShot
import com.live.honey.module.hot.live.game.adapter.GameRoomDialogScreenShotAdapter
import com.live.honey.util.CollectionUtils
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import decoration.SpaceItemDecoration

/**
 * 游戏房-游戏截图
 */
class GameRoomDialogScreenShotHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = GameRoomScreenShotHeaderBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Created on first access, which happens in init when the adapter is attached.
     */
    private val mAdapter by lazy {
        GameRoomDialogScreenShotAdapter()
    }

    init {
        binding.recyclerView.layoutManager =
            SCLinearLayoutManager(context, RecyclerView.HORIZONTAL)
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(8), true
            )
        )
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            adapter.getItem(position)
        }
    }

    /**
     * 更新截图数据
     */
    fun updateShots(itemWidth: Float, itemHeight: Float, beans: List<GameInfoGameShot>?) {
        // A null or empty list hides the view and returns, leaving the adapter's previous data and
        // size in place.
        if (CollectionUtils.isListEmpty(beans)) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // This must come before setNewData so that rows bound for the new list use the new size.
        mAdapter.setItemSize(itemWidth, itemHeight)
        mAdapter.setNewData(beans)
    }

}
