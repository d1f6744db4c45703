/*
 * Holds one nullable, mutable GroupInfo on its own BaseEvent subtype.
 */
package app.group.event

import com.live.honey.bean.group.GroupInfo
import event.BaseEvent

class GroupInfoRefreshEvent(var groupInfo: GroupInfo?) : BaseEvent()
