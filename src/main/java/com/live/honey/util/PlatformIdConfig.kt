package com.live.honey.util

object PlatformIdConfig {
    @JvmField
    val instance = this

    /**
     * Always returns false.
     */
    @JvmStatic
    fun isEnabled(): Boolean = false

    /** The same flag, for the callers that read it as a property. */
    val isEnabled: Boolean @JvmName("isEnabledValue") get() = isEnabled()

    /**
     * Internal-test builds are the ones with this config enabled.
     */
    @JvmStatic
    fun isInternalTest(): Boolean = isEnabled()

    val appIds: Array<String> = arrayOf(
        "10000027",
        "10000356",
        "1624435079",
        "10000855",
        "10000880",
        "10038223"
    )
}
