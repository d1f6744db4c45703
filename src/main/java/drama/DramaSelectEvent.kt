package drama

import event.BaseEvent

/**
 * 短剧-选择
 */
class DramaSelectEvent(
    val dramaId: String?,
    val selected: Boolean?
) : BaseEvent()
