package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * What the room's drama plays now. status 1: nothing, with the room's drama history; 2: a drama
 * plays. favorite tells whether the user follows the drama.
 */
class RoomDramaPlayInfoData : BaseApiBean() {
    var status: Int = 0
    var drama: RoomDramaData? = null
    var history: List<RoomDramaHistoryData>? = null
    var favorite: Boolean? = null
}
