/*
 * Shows the room-list game header: it loads friends-playing and game-list data in the background
 * and can start a game announcement scroller, each part switched on by a flag on the config.
 * setData is the entry point. It sets visibility, launches loadData on IO and starts the
 * announcement right away on the caller's thread. loadData posts each successful result back on
 * the main thread.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.RoomGameModuleHeaderBinding
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.roomlistgame.RoomListGameConfig
import com.live.honey.module.hot.live.HotRoomListRepository
import com.live.honey.module.hot.live.RoomGameAnnounceRepository
import com.live.honeylite.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ContextUtils

class RoomListRoomGameModuleHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the layout becomes a child of this LinearLayout
     * during construction.
     */
    val binding =
        RoomGameModuleHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The friend section always uses the same icon and title, so they are set once here rather
     * than on each setData call.
     */
    init {
        binding.roomPlayingGameFriendView.setTitleIcon(R.drawable.icon_room_playing_game_friend)
        binding.roomPlayingGameFriendView.setTitleText(R.string.text_room_list_playing_game_friend_title)
    }

    fun setCoins(coins: String?) {
        binding.roomGameView.setCoins(coins)
    }

    fun stopAnnounce() {
        binding.roomGameAnnounceView.stop()
    }

    /**
     * A null config hides the whole header and returns before any load or announcement starts.
     */
    fun setData(roomListGameConfig: RoomListGameConfig?) {
        if (roomListGameConfig == null) {
            isVisible = false
            return
        }
        isVisible = true
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        // Load on IO, bound to the lifecycle when one is found, otherwise on a standalone scope
        val launch = lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            loadData(roomListGameConfig)
        }
        // launch is null only when no lifecycle owner was found, so exactly one of the two
        // coroutines runs loadData.
        if (launch == null) {
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                loadData(roomListGameConfig)
            }
        }
        if (roomListGameConfig.showGameAnnounce) {
            binding.roomGameAnnounceView.start()
            RoomGameAnnounceRepository.fetchAnnounceList(context, 0)
        }
    }

    /**
     * Runs the two fetches one after the other in one coroutine, so a failed friend fetch does not
     * stop the game-list fetch. If a result is not a success, or its third element is null, the
     * matching view keeps its earlier data. Views are touched only inside withContext(Main)
     * because this code runs on IO.
     */
    private suspend fun loadData(roomListGameConfig: RoomListGameConfig) {
        if (roomListGameConfig.showFriendsPlaying) {
            val result = HotRoomListRepository.fetchFriendGames()
            if (result is ApiResult.Success) {
                val friendPaging = result.data.third
                if (friendPaging != null) {
                    withContext(Dispatchers.Main) {
                        binding.roomPlayingGameFriendView.setData(friendPaging.lists)
                    }
                }
            }
        }
        if (!roomListGameConfig.showGameList) return
        val result = HotRoomListRepository.fetchRoomListGames()
        if (result is ApiResult.Success) {
            val roomPlayingGameInfoList = result.data.third
            if (roomPlayingGameInfoList != null) {
                withContext(Dispatchers.Main) {
                    binding.roomGameView.setData(roomPlayingGameInfoList)
                }
            }
        }
    }
}
