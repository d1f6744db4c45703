package com.live.honey.live.bean

/**
 * Heat progress of a luck gift: schedule out of total.
 */
class HotInfo {
    var schedule: Int = 0
    var total: Int = 0
}
