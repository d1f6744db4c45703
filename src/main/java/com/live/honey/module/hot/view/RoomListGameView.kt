/*
 * Shows a three-column grid of room games with the user's coin balance and a recharge entry, and
 * hides itself when there are no games. setData fills the adapter and the coin text. Tapping a
 * game that has an id fetches that game's info on an IO coroutine, then switches to the main
 * thread to open a details dialog over the top activity. gameDialog holds at most one dialog: a
 * new one replaces any dialog still showing, and dismissal clears the field.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.roomlistgame.GameInfoBean
import com.live.honey.bean.roomlistgame.RoomListGameListBean
import com.live.honey.bean.roomlistgame.RoomListGameListData
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.HotRoomListRepository
import com.live.honey.module.hot.live.adapter.RoomListGameListAdapter
import com.live.honey.module.hot.live.game.RoomGameInfoDialog
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.RoomGameChildBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import decoration.GridSpacingItemDecoration
import ui.ContextUtils

class RoomListGameView : RelativeLayout {

    constructor(context: Context) : this(context, null)

    @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    private val binding = RoomGameChildBinding.inflate(LayoutInflater.from(context), this)
    private val mAdapter: RoomListGameListAdapter by lazy { RoomListGameListAdapter() }

    init {
        setPadding(0, AndroidUtils.dpToPx(5), 0, AndroidUtils.dpToPx(5))
        binding.recycleView.layoutManager = GridLayoutManager(context, 3)
        // Both the layout manager and this decoration are given 3, so changing the column count
        // means changing both.
        binding.recycleView.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(8), false))
        binding.recycleView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val gameListData = adapter.getItem(position) as? RoomListGameListData
            gameListData?.gameId?.let {
                loadRoomGameInfo(it)
                LiveReport.reportRoomGameType("click_roomlist_game", gameListData.gameTypeSrc)
            }
        }
        binding.rechargeViewLl.setOnClickListener {
            WalletActivity.open(context, 0)
            LiveReport.send("click_roomlist_coin_recharge")
        }
    }

    /**
     * Holds the dialog this view is currently showing, or null; the dismiss listener resets it so
     * a closed dialog is not dismissed again later.
     */
    private var gameDialog: RoomGameInfoDialog? = null
    private fun loadRoomGameInfo(gameId: String) {
        // Failures are dropped silently, so a failed fetch leaves the screen unchanged.
        val block: suspend CoroutineScope.() -> Unit = {
            when (val result = HotRoomListRepository.fetchGameInfo(gameId = gameId)) {
                is ApiResult.Success -> {
                    // The game info is the third element of a successful result; when it is null,
                    // no dialog opens.
                    val gameInfoBean = result.data.third
                    if (gameInfoBean != null) {
                        withContext(Dispatchers.Main) {
                            showGameDialog(gameId, gameInfoBean)
                        }
                    }
                }

                is ApiResult.Failure -> {}
            }
        }
        // Prefer the host's lifecycle scope; without one, fall back to a standalone IO scope
        val lifecycleCoroutineScope = ContextUtils.findLifecycleOwner(context)?.lifecycleScope
        // launch returns a non-null Job whenever the scope exists, so this returns exactly when a
        // lifecycle owner was found, with errors routed to CoroutineErrorHandler.
        if (lifecycleCoroutineScope?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) { block() } != null) {
            return
        }
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch { block() }
    }

    private fun showGameDialog(gameId: String, gameInfoBean: GameInfoBean) {
        val topActivity = ActivityUtils.getTopActivity()
        // Requires a live top activity, which the cast below also expects to be a
        // FragmentActivity.
        if (!ActivityUtils.isActivityAlive(topActivity)) return
        // Dismissing before replacing means two quick taps leave only the newest dialog on screen.
        gameDialog?.takeIf { it.isShowing }?.dismiss()
        gameDialog = null
        gameDialog = RoomGameInfoDialog.newInstance(gameId, gameInfoBean)
        gameDialog?.setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss() {
                gameDialog = null
            }
        })
        gameDialog?.show(topActivity as FragmentActivity)
    }

    fun setCoins(coinBalance: String?) {
        // A null balance keeps the value already shown instead of clearing it.
        if (coinBalance != null) {
            binding.coinsTv.text = coinBalance
        }
    }

    fun setData(bean: RoomListGameListBean?) {
        // An empty or null list, including a null bean, hides the whole view and leaves the
        // adapter and coins as they were.
        if (CollectionUtils.isListEmpty(bean?.gameList)) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        mAdapter.setNewData(bean?.gameList)
        setCoins(bean?.coinBalance)
    }

}
