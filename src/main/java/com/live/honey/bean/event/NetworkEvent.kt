package com.live.honey.bean.event

import event.BaseEvent

/**
 * Network connection event
 */
class NetworkEvent(val isHasNetwork: Boolean) : BaseEvent()
