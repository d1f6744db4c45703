package com.live.honey.live.bean

import com.live.honey.live.proto.Live

/**
 * An entry the server adds to the room's top menu: title, icon and the action it opens.
 */
class RoomSettingData {
    var title: String? = null
    var icon: String? = null
    var action: String? = null
    var actionType: String? = null
    var showType: Int = 0
}

/**
 * The entry of a room settings push.
 */
fun constructRoomSettingData(info: Live.RoomSettingInfo): RoomSettingData {
    return RoomSettingData().apply {
        title = info.title
        icon = info.icon
        action = info.action
        actionType = info.actionType
        showType = info.showType
    }
}
