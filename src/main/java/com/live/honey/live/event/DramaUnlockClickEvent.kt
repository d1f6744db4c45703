package com.live.honey.live.event

import event.BaseEvent

/**
 * 短剧解锁
 */
class DramaUnlockClickEvent : BaseEvent()
