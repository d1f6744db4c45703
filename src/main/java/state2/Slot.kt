/*
 * Four singleton slots that are also Variant cases, so they inherit its name-based toString and
 * hashCode.
 */
package state2

sealed class Slot : Variant() {
    object First : Slot()
    object Second : Slot()
    object Third : Slot()
    object Fourth : Slot()
}
