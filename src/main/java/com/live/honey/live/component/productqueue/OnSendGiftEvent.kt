/*
 * Event object holding a mutable, possibly null gift bean.
 */
package com.live.honey.live.component.productqueue

import com.live.honey.live.bean.GiftInfoBean
import event.BaseEvent

class OnSendGiftEvent(var giftInfoBean: GiftInfoBean?) : BaseEvent()
