package payment

import event.BaseEvent

/**
 * Posted once an exchange in the wallet has gone through, so wallet screens reload their balances.
 */
class ExchangeSuccessEvent : BaseEvent()
