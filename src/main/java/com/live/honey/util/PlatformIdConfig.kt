package com.live.honey.util

object PlatformIdConfig {
    /**
     * Always returns false.
     */
    fun isEnabled(): Boolean = false

    val appIds: Array<String> = arrayOf(
        "10000027",
        "10000356",
        "1624435079",
        "10000855",
        "10000880",
        "10038223"
    )
}
