package account

import event.BaseEvent

/**
 * Posted once a password has been set and stored.
 */
class PasswordSetResultEvent : BaseEvent()
