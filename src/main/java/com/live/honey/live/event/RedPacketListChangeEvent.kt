/*
 * Event carrying a list of RedPacketBean items named bags.
 */
package com.live.honey.live.event

import com.live.honey.live.bean.RedPacketBean
import event.BaseEvent

class RedPacketListChangeEvent(
    val bags: List<RedPacketBean>,
) : BaseEvent()
