/*
 * An event holding a nullable Int; because it is a var, receivers can read it or reassign it.
 */
package state

import event.BaseEvent

class IntegerState(var value: Int?) : BaseEvent()
