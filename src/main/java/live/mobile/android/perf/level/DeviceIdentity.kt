package live.mobile.android.perf.level

import serialization.DebugKey

/**
 * As a data class, equality and hashing compare both cpu and gpu.
 */
data class DeviceIdentity(
    @DebugKey("cpu")
    val cpu: String = "",
    @DebugKey("gpu")
    val gpu: String = ""
)
