/*
 * Pairs an integer type with a nullable GroupInfo; the companion factories build it with type 1 or
 * type 2, and type stays mutable.
 */
package app.group.event

import com.live.honey.bean.group.GroupInfo
import event.BaseEvent

class GroupTypeEvent(var type: Int, var groupInfo: GroupInfo?) : BaseEvent() {

    companion object {
        fun ofTypeOne(info: GroupInfo?): GroupTypeEvent {
            return GroupTypeEvent(1, info)
        }

        fun ofTypeTwo(info: GroupInfo?): GroupTypeEvent {
            return GroupTypeEvent(2, info)
        }
    }
}
