/*
 * Event carrying an isChangeUi flag and an optional RoomShowMode, null by default.
 */
package com.live.honey.live.event

import com.live.honey.live.bean.RoomShowMode
import event.BaseEvent

class RoomModeChangeEvent(
    var isChangeUi: Boolean,
    var roomShowMode: RoomShowMode? = null
) : BaseEvent()
