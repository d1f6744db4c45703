package callevent

import event.BaseEvent

/**
 * Asks the call-waiting dialogs to close, once the call screen has opened.
 */
class CallWaitingDismissEvent : BaseEvent()
