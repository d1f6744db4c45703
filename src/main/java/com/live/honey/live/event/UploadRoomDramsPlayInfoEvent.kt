/*
 * Immutable event with a play status and a nullable finish value that defaults to 0.
 */
package com.live.honey.live.event

import event.BaseEvent

data class UploadRoomDramsPlayInfoEvent(val playStatus: Int, val finish: Int? = 0) : BaseEvent()
