package com.live.honey.live.event

import qe.BaseEvent

/**
 * A marker event with no payload; the class is the message.
 */
class CloseWheelEvent : BaseEvent()
