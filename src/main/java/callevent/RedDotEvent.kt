package callevent

import event.BaseEvent

/**
 * Tells that the red-dot keys changed; subscribers read the keys again and redraw their dots.
 */
class RedDotEvent : BaseEvent()
