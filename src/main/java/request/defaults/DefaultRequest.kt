/*
 * Declares a BaseEvent subclass with only a no-argument constructor.
 */
package request.defaults

import event.BaseEvent

class DefaultRequest : BaseEvent {
    constructor() : super()
}
