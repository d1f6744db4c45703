/*
 * Reply bean holding the game announcements and a count of users playing.
 */
package com.live.honey.bean.roomlistgame

import com.welvavik.core.api.base.BaseApiBean

/**
 * 游戏播报列表。
 */
class RoomGameAnnounceListBean : BaseApiBean() {
    var announceList: List<RoomGameAnnounceData>? = null
    var totalPlayUserCnt: Long = 0
    var followingPlay: FollowingPlay? = null
}
