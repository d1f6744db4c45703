/*
 * Gson-mapped cpu and gpu strings, each empty when not supplied.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

data class DeviceIdentity(
    @SerializedName("cpu")
    val cpu: String = "",
    @SerializedName("gpu")
    val gpu: String = ""
)
