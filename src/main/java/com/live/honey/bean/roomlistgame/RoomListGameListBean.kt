/*
 * Reply bean holding the room list's games and the coin balance, kept as a string.
 */
package com.live.honey.bean.roomlistgame

import com.welvavik.core.api.base.BaseApiBean

/**
 * 房间列表里的游戏列表。
 */
class RoomListGameListBean : BaseApiBean() {
    var gameList: List<RoomListGameListData>? = null
    var coinBalance: String? = null
}
