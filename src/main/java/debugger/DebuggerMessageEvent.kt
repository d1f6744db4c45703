/*
 * Event carrying a nullable message that defaults to "UnKnow" when none is passed.
 */
package debugger

import event.BaseEvent

data class DebuggerMessageEvent(
    var message: String? = "UnKnow"
) : BaseEvent()
