/*
 * Event carrying a nullable, mutable GiftInfoBean.
 */
package com.live.honey.live.event

import com.live.honey.live.bean.GiftInfoBean
import event.BaseEvent

class ProduceAnimUserEvent(
    var giftInfoBean : GiftInfoBean?
) : BaseEvent()
