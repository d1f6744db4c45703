/*
 * Declares DefaultEvent as a concrete, empty subclass of BaseEvent.
 */
package app.base

import event.BaseEvent

class DefaultEvent : BaseEvent()
