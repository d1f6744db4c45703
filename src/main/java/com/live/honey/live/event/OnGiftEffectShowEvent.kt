package com.live.honey.live.event

import com.live.honey.live.bean.GiftInfoBean
import event.BaseEvent

/**
 * 当礼物特效出现得时候该事件
 */
class OnGiftEffectShowEvent(
    val giftInfo: GiftInfoBean?
) : BaseEvent()
