package com.live.honey.live.event

import qe.BaseEvent

/**
 * No fields; no packet details are carried by this event.
 */
class PublishRedPacketEvent : BaseEvent()
