/*
 * Carries a single nullable text string on a BaseEvent; the field is mutable.
 */
package app.group.event

import event.BaseEvent

class TextEvent(var text: String?) : BaseEvent()
