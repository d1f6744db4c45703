/*
 * Event carrying an isPreview flag and a nullable list of seat config strings.
 */
package com.live.honey.live.event

import event.BaseEvent

class RoomSeatBgChangeEvent(val isPreview: Boolean, val seatConfig: List<String>?) : BaseEvent()
