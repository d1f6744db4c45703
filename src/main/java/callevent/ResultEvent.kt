package callevent

import event.BaseEvent

/**
 * The result of a say-hi to the user [remoteId], so lists can update that user's row.
 */
class ResultEvent(val remoteId: String?, val isSuccess: Boolean) : BaseEvent()
