package app.debug

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * 主业务界面配置。
 */
class DebugMainUiConfiguration {
    @DebugKey("isDebuggable")
    var debuggable: Boolean = false

    @DebugKey("isDebuggableMainUiTab")
    var debuggableMainUiTab: Boolean = false

    /**
     * Defaults to 5 until mainUiListener.setDebugTabMode stores another mode.
     */
    @DebugKey("DebugMainUiTabMode")
    var mainUiTabMode: Int = 5
}
