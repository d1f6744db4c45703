/*
 * An event for a like change on the item with this id. As a data class with mutable fields, it
 * gets value equality and its fields can be reassigned.
 */
package moment

import event.BaseEvent

data class LikeStatusEvent(
    var id: String?,
    var isLike: Boolean,
    var type: Int,
    var needRefreshItem: Boolean
) : BaseEvent()
