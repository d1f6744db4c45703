/*
 * A BaseEvent subclass with no fields, so its type alone tells it apart from other events.
 */
package state

import event.BaseEvent

class DefaultState : BaseEvent()
