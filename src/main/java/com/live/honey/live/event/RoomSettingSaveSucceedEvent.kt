/*
 * Event with no fields; only its class identifies it.
 */
package com.live.honey.live.event

import event.BaseEvent

class RoomSettingSaveSucceedEvent : BaseEvent()
