package com.live.honey.live.event

import qe.BaseEvent

/**
 * redPacketId is nullable; receivers must handle a missing id.
 */
class OpenRedPacketEvent(
    val redPacketId: String?,
) : BaseEvent()
