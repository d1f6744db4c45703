/*
 * Wraps one nullable GroupInfoData in a BaseEvent; the field stays mutable.
 */
package app.group.event

import com.live.honey.bean.group.GroupInfoData
import event.BaseEvent

class GroupInfoDataEvent(var groupInfoData: GroupInfoData?) : BaseEvent()
