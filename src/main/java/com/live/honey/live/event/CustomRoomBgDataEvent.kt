package com.live.honey.live.event

import com.live.honey.live.bean.BackgroundList
import event.BaseEvent

/**
 * The user's custom room background after it was loaded or uploaded; posted sticky.
 */
class CustomRoomBgDataEvent(val background: BackgroundList.Background?) : BaseEvent()
