package com.live.honey.live.bean

/**
 * A gift the gift wall level asks for: collected schedule out of total.
 */
class GiftInfo {
    var giftId: String? = null
    var giftName: String? = null
    var giftImg: String? = null
    var schedule: Int = 0
    var total: Int = 0
}
