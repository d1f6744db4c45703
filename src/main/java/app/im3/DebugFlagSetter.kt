/*
 * Declares setters for three IM debug fault switches alongside the inherited switch setter.
 */
package app.im3

import app.debug.SwitchSetter

interface DebugFlagSetter : SwitchSetter {
    fun setPulseLost(enabled: Boolean)

    fun setSocketInvalid(enabled: Boolean)

    fun setTokenInvalid(enabled: Boolean)
}
