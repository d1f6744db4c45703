/*
 * Extends SwitchSetter with six write-only boolean setters for debug switch options, implemented
 * by DebugSwitchState.
 */
package app.debug

interface DebugSwitchSetter : SwitchSetter {

    fun setTrackingEnabled(value: Boolean)

    fun setFastVelocity(value: Boolean)

    fun setDebugHeld(value: Boolean)

    fun setReportable(value: Boolean)

    fun setSvgaInfoShow(value: Boolean)

    fun setAllowDestroyActivities(value: Boolean)
}
