package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * The room's settings as the settings page edits them.
 */
class LiveRoomSettingInfo : BaseApiBean() {
    var roomInfo: RoomInfoBean? = null
}
