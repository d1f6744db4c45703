package com.live.honey.live.event

import event.BaseEvent

/**
 * 房间内飞上麦位的礼物
 */
class FlyMicSeatGifEvent(
    var userId: String?,
    var gif: String
) : BaseEvent()
