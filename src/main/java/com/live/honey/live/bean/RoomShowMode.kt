package com.live.honey.live.bean

/**
 * How a room shows: mode 1 is the normal seat room, 2 and 3 the game modes; type tells the
 * variant within a mode. Each mode's detail, theme and seat layout come with it.
 */
class RoomShowMode {
    var mode: Int = 0
    var type: Int = 0
    var roomModeSrc: String? = null
    var detail: GameDetail? = null
    var themeDetail: ThemeDetail? = null
    var linkDatas: List<LinkDataBean>? = null
    var chatDetail: ChatDetail? = null
    var seatMemberUrl: String? = null
}
