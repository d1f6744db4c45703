package com.live.honey.live.bean

/**
 * One entry of the room mode list; selected marks the entry of the current mode.
 */
class RoomModeData {
    var title: String? = null
    var image: String? = null
    var activeTag: String? = null
    var selected: Boolean? = null
    var modeDetail: ModeDetail? = null
}
