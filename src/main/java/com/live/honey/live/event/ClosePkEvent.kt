/*
 * Event with no fields; its class alone is the signal.
 */
package com.live.honey.live.event

import event.BaseEvent

class ClosePkEvent : BaseEvent()
