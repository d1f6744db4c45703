/*
 * Event carrying a list of OnlineUserBean and an onlineNum count that defaults to 0.
 */
package com.live.honey.live.event

import com.live.honey.live.bean.OnlineUserBean
import event.BaseEvent

class OnlineUserEvent(
    var list: List<OnlineUserBean>,
    var onlineNum:Long = 0L
) : BaseEvent()
