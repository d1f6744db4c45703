/*
 * Event with no fields; its class alone identifies it.
 */
package com.live.honey.live.event

import event.BaseEvent

class CreateWheelEvent : BaseEvent()
