/*
 * Gson-mapped main UI debug settings; the JSON keys come from each SerializedName, not from the
 * Kotlin field names.
 */
package app.debug

import com.google.gson.annotations.SerializedName

/**
 * 主业务界面配置。
 */
class DebugMainUiConfiguration {
    @SerializedName("isDebuggable")
    var debuggable: Boolean = false

    @SerializedName("isDebuggableMainUiTab")
    var debuggableMainUiTab: Boolean = false

    @SerializedName("DebugMainUiTabMode")
    var mainUiTabMode: Int = 5
}
