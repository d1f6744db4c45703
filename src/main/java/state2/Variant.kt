/*
 * Sealed singleton states whose toString and hashCode both derive from the runtime class's simple
 * name.
 */
package state2

sealed class Variant {
    object Idle : Variant()
    object Busy : Variant()

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }
}
