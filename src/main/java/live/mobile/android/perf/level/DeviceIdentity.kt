package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * As a data class, equality and hashing compare both cpu and gpu.
 */
data class DeviceIdentity(
    @DebugKey("cpu")
    val cpu: String = "",
    @DebugKey("gpu")
    val gpu: String = ""
)
