package com.live.honey.live.event

import qe.BaseEvent

/**
 * 短剧解锁
 */
class DramaUnlockClickEvent : BaseEvent()
