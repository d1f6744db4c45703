/*
 * Event carrying a nullable redPacketId, set once at construction.
 */
package com.live.honey.live.event

import event.BaseEvent

class OpenRedPacketEvent(
    val redPacketId: String?,
) : BaseEvent()
