package com.live.honey.live.event

import qe.BaseEvent

/**
 * No fields; the event's class alone is the whole signal.
 */
class ClosePkDialogEvent : BaseEvent()
