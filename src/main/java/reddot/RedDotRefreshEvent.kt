package reddot

import event.BaseEvent

/**
 * Posted after the entrance-menu red dots change, so screens showing those dots read them again.
 */
class RedDotRefreshEvent : BaseEvent()
