/*
 * Declares setters for the live-IM debug flags: master switch, socket, token and pulse.
 */
package app.debug.liveim

interface LiveImDebugSetter {
    fun setEnabled(value: Boolean)
    fun setSocketInvalid(value: Boolean)
    fun setTokenInvalid(value: Boolean)
    fun setPulseLost(value: Boolean)
}
