package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

/**
 * Both pattern lists start empty, and toString reports only their sizes, never the patterns.
 */
class DeviceBlocklist {

    @SerializedName("soc_patterns")
    var socPatterns = listOf<String>()

    @SerializedName("gpu_patterns")
    var gpuPatterns = listOf<String>()

    // Deserialization may leave the lists null despite their declared type.
    override fun toString() = "deviceBlocklist: soc=${socPatterns.orEmpty().size}, gpu=${gpuPatterns.orEmpty().size}"
}
