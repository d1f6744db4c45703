/*
 * Paged receiver list plus the current user's share and the claimed and split counts.
 */
package com.live.honey.live.bean

import com.live.honey.bean.BasePaging

class RedPacketReceiveRecordBean : BasePaging<RedPacketReceiveItem>() {
    var myReceive: RedPacketReceiveItem?= null
    var receivedCount: Int = 0
    var splitCount: Int = 0
}
