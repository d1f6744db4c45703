/*
 * Shows a five-column grid of games next to the user's game-coin balance. Tapping a game reports
 * the click with its actionType and hands its action to ActionRouter. setData replaces the grid
 * only when a game list is present, but it always updates the coin text.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.GameCenterBinding
import com.live.honey.bean.GameListData
import com.live.honey.bean.RoomListGameCenterData
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.adapter.HeaderGameCenterAdapter
import com.live.honey.util.AndroidUtils
import router.ActionRouter
import decoration.GridSpacingItemDecoration
import java.util.Locale

class RoomListGameCenterHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Passing attachToParent as true adds the inflated layout as a child of this FrameLayout.
     */
    val binding = GameCenterBinding.inflate(LayoutInflater.from(context), this, true)

    private val mAdapter by lazy {
        HeaderGameCenterAdapter()
    }

    init {
        binding.operatorRv.apply {
            layoutManager = GridLayoutManager(context, 5)
            addItemDecoration(GridSpacingItemDecoration(5, AndroidUtils.dpToPx(0), false))
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter?.getItem(position) as? GameListData ?: return@setOnItemClickListener
            LiveReport.reportClickRoomGame(data.actionType, "2", "2")
            ActionRouter.handle(context, data.action)
        }

        binding.exchangeLL.setOnClickListener {
        }

    }

    fun setData(gameCenterData: RoomListGameCenterData) {
        // A null gameList keeps the grid items shown earlier.
        gameCenterData.gameList?.let {
            mAdapter.setNewData(it)
        }
        setGameCoins(gameCenterData.gameCoin)

    }

    fun setGameCoins(gameCoin:Double){//设置游戏币
        // The %.0f pattern drops the decimals with rounding, so 12.6 becomes "13". Locale.ENGLISH
        // keeps the digits the same whatever the device locale.
        binding.gameCoinTv.text = String.format(Locale.ENGLISH,"%.0f",gameCoin)
    }

}
