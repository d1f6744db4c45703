package com.live.honey.live.bean

/**
 * Where a flying gift starts and ends, in screen pixels; 0 means no position. fromExpand and
 * toExpand are above 0 when that seat is drawn large.
 */
class FlyGiftPositionBean(
    var fromX: Int = 0,
    var fromY: Int = 0,
    var toX: Int = 0,
    var toY: Int = 0,
) {
    var fromExpand: Int = 0
    var toExpand: Int = 0
}
