/*
 * Carries a nullable count and a nullable GroupInfo in one mutable BaseEvent.
 */
package app.group.event

import com.live.honey.bean.group.GroupInfo
import event.BaseEvent

class GroupCountEvent(var count: Int?, var groupInfo: GroupInfo?) : BaseEvent()
