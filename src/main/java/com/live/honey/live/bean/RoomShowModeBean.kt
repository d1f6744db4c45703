package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * Reply of a room mode change: the mode the room shows now.
 */
class RoomShowModeBean : BaseApiBean() {
    var roomShowMode: RoomShowMode? = null
}
