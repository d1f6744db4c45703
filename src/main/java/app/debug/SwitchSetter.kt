/*
 * Declares the single enable setter that DebugSwitchSetter builds on.
 */
package app.debug

interface SwitchSetter {
    fun setEnabled(value: Boolean)
}
