/*
 * Event with no fields of its own, posted only as a signal.
 */
package com.live.honey.live.event

import event.BaseEvent

class ShowEmojiListEvent : BaseEvent()
