/*
 * Keeps the debug switch flags in process memory: the DebugSwitchSetter methods write them and the
 * is-getters read them. A master enabled flag gates most reads, so when it is off those getters
 * report false whatever was stored. Nothing here is persisted, and every flag begins false.
 */
package app.debug

import app.log.LoganLogger

object DebugSwitchState : DebugSwitchSetter {

    /**
     * Master gate checked by the reportable, fast-velocity, SVGA-info and destroy-activities
     * getters.
     */
    private var enabled: Boolean = false
    private var reportable: Boolean = false
    private var fastVelocity: Boolean = false
    private var svgaInfoShow: Boolean = false
    private var allowDestroyActivities: Boolean = false
    private var trackingEnabled: Boolean = false

    private var debugHeld: Boolean = false

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun setTrackingEnabled(value: Boolean) {
        trackingEnabled = value
    }

    override fun setFastVelocity(value: Boolean) {
        fastVelocity = value
    }

    override fun setDebugHeld(value: Boolean) {
        debugHeld = value
    }

    override fun setReportable(value: Boolean) {
        reportable = value
    }

    override fun setSvgaInfoShow(value: Boolean) {
        svgaInfoShow = value
    }

    override fun setAllowDestroyActivities(value: Boolean) {
        allowDestroyActivities = value
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Each gated getter logs its result as a warning on every call. For example, with enabled =
     * false and reportable = true, it logs and returns false.
     */
    fun isReportableFlag(): Boolean {
        val value = if (isEnabled()) reportable else false
        LoganLogger.warn("Debugger.Switch", "isReportable: $value")
        return value
    }

    fun isFastVelocity(): Boolean {
        val value = if (isEnabled()) fastVelocity else false
        LoganLogger.warn("Debugger.Switch", "isFastVelocity: $value")
        return value
    }

    fun isSvgaInfoShow(): Boolean {
        val value = if (isEnabled()) svgaInfoShow else false
        LoganLogger.warn("Debugger.Switch", "isSvgaInfoShow: $value")
        return value
    }

    fun isAllowDestroyActivities(): Boolean {
        val value = if (isEnabled()) allowDestroyActivities else false
        LoganLogger.warn("Debugger.Switch", "isAllowDestroyActivities: $value")
        return value
    }

    /**
     * Returns the stored value directly, without the master gate and without logging.
     */
    fun isTrackingEnabled(): Boolean = trackingEnabled
}
