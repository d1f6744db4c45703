/*
 * Event with no fields; the class itself is the signal.
 */
package com.live.honey.live.event

import event.BaseEvent

class PublishRedPacketEvent : BaseEvent()
