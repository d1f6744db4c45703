/*
 * Event wrapping a single non-null RoomGameUrlBean.
 */
package com.live.honey.live.event

import com.live.honey.live.bean.RoomGameUrlBean
import event.BaseEvent

class BottomGameEvent(
    val bean: RoomGameUrlBean
) : BaseEvent()
