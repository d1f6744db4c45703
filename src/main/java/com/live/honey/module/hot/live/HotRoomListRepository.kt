/*
 * Thin suspend entry points for the game-zone room list screens. Each builds one request object
 * from its arguments, runs it through executeWithToast and returns the ApiResult unchanged, so
 * callers branch on Success or Failure themselves. Methods that take a LifeHoldable pass it on to
 * the call, while fetchRoomListGames and fetchFriendGames pass none.
 */
package com.live.honey.module.hot.live

import app.request2.GameInfoRequest
import app.request2.GameLiveRoomListRequest
import app.request2.PlayGameFriendListRequest
import app.request2.QuickGameLiveRoomRequest
import app.request2.RoomListGameListRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeWithToast
import com.live.honey.bean.BasePaging
import com.live.honey.bean.HotListRoomInfo
import com.live.honey.bean.roomlistgame.GameInfoBean
import com.live.honey.bean.roomlistgame.GameRoomQuickStartBean
import com.live.honey.bean.roomlistgame.RoomListGameListBean
import com.live.honey.bean.roomlistgame.RoomListPlayGameFriendData
import life.LifeHoldable

object HotRoomListRepository {
    /**
     * 获取分区游戏直播间列表
     */
    suspend fun fetchHotRooms(
        lifeHoldable: LifeHoldable?,
        gameId: String?,
        page: Int
    ): ApiResult<out Triple<Int, String, HotListRoomInfo>> {
        // page goes straight into the request, and no bounds are checked here.
        return GameLiveRoomListRequest(gameId, page).executeWithToast(lifeHoldable)
    }

    /**
     * 查询游戏信息（分区游戏）
     */
    suspend fun fetchGameInfo(
        lifeHoldable: LifeHoldable? = null,
        gameId: String?
    ): ApiResult<Triple<Int, String, GameInfoBean>> {
        // lifeHoldable defaults to null, so callers may pass only gameId by name.
        return GameInfoRequest(gameId).executeWithToast(lifeHoldable)
    }

    /**
     * 房间列表查询游戏入口列表（分区游戏）
     */
    suspend fun fetchRoomListGames(): ApiResult<Triple<Int, String, RoomListGameListBean?>> {
        return RoomListGameListRequest().executeWithToast()
    }

    /**
     * 查询好友正在玩的游戏
     */
    suspend fun fetchFriendGames(): ApiResult<out Triple<Int, String, BasePaging<RoomListPlayGameFriendData>>> {
        return PlayGameFriendListRequest().executeWithToast()
    }

    /**
     * 房间列表游戏入口查询房间信息（分区游戏）
     */
    suspend fun fetchQuickStart(
        lifeHoldable: LifeHoldable?,
        gameId: String?
    ): ApiResult<Triple<Int, String, GameRoomQuickStartBean?>> {
        // The quick-start payload may be null even on success, as its nullable type allows.
        return QuickGameLiveRoomRequest(gameId).executeWithToast(lifeHoldable)
    }
}
