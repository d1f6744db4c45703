/*
 * Event with no fields, so only its class identifies it.
 */
package com.live.honey.live.event

import event.BaseEvent

class ClosePkDialogEvent : BaseEvent()
