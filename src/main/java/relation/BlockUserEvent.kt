package relation

import event.BaseEvent

/**
 * Posted after the user blocked someone; remoteId is the blocked user's id.
 */
class BlockUserEvent(val remoteId: String?) : BaseEvent()
