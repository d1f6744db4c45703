/*
 * Event carrying an isSave flag and a nullable RoomChangeResource.
 */
package com.live.honey.live.event

import com.live.honey.live.bean.RoomChangeResource
import event.BaseEvent

class RoomCoverFrameChangeEvent(val isSave: Boolean, val resource: RoomChangeResource?) : BaseEvent()
