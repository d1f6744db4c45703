/*
 * Wraps one nullable GroupInfo in a BaseEvent, mutable after construction.
 */
package app.group.event

import com.live.honey.bean.group.GroupInfo
import event.BaseEvent

class GroupInfoEvent(var groupInfo: GroupInfo?) : BaseEvent()
