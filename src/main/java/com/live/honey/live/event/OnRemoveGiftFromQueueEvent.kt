package com.live.honey.live.event

import event.BaseEvent

/**
 * 从队列队头拿出该礼物队列
 */
class OnRemoveGiftFromQueueEvent(
    var giftTrayId: String?
) : BaseEvent()
