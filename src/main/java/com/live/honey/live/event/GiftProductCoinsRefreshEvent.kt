package com.live.honey.live.event

import event.BaseEvent

/**
 * Balances after a gift purchase at server time millisecond: coins and silvers as the server
 * formats them.
 */
class GiftProductCoinsRefreshEvent(
    val coins: String?,
    val silvers: String?,
    val millisecond: Long,
) : BaseEvent()
