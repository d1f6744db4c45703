package com.live.honey.live.event

import event.BaseEvent

/**
 * 短剧切换
 */
data class DramaSwitchEvent(
    val dramaId: String?,
) : BaseEvent()
