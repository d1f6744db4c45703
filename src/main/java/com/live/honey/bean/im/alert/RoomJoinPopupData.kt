package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a RoomJoinData.
 */
class RoomJoinPopupData {
    var popup: RoomJoinData? = null
}
