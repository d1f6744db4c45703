/*
 * Event with no fields; its class alone carries the meaning.
 */
package com.live.honey.live.event

import event.BaseEvent

class CloseWheelEvent : BaseEvent()
