package com.live.honey.live.event

import qe.BaseEvent

/**
 * isShow is required and immutable; there is no default visibility.
 */
class InviteFansStatusEvent(
    val isShow: Boolean,
    ) : BaseEvent()
