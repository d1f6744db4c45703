/*
 * Carries a single nullable message id string on a BaseEvent.
 */
package app.group.event

import event.BaseEvent

class MessageIdEvent(var msgId: String?) : BaseEvent()
