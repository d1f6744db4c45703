package com.live.honey.live.bean

/**
 * A seat layout the room may switch to: its number of seats, layout type and picture; isSelect
 * marks the picked one.
 */
class RoomSeatNumData {
    var title: String? = null
    var cover: String? = null
    var tip: String? = null
    var micNum: Int? = null
    var micLayoutType: Int? = null
    var isSelect: Boolean = false

    /** A locked layout cannot be picked; a click shows popupTip with a button running gotoAction. */
    var isLock: Boolean = false
    var popupTip: String? = null
    var popupButtonTip: String? = null
    var gotoAction: String? = null
}
