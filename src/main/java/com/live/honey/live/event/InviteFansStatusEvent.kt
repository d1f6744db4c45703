/*
 * Event carrying one immutable isShow flag, set at construction.
 */
package com.live.honey.live.event

import event.BaseEvent

class InviteFansStatusEvent(
    val isShow: Boolean,
    ) : BaseEvent()
