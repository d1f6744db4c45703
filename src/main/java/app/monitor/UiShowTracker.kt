package app.monitor

/**
 * UI显示耗时追踪工具
 * 可追踪某个 ui 的成功或失败情况
 */
object UiShowTracker {

    // region UI显示追踪

    /**
     * 追踪ui显示成功或失败信息
     * 追踪 uiName 的显示情况，可配置失败原因。
     * @param uiName 用于唯一标识追踪对象的ui名称
     * @param success 标记是否成功显示
     * @param failReason 未显示成功的原因
     */
    @JvmStatic
    @JvmOverloads
    fun traceUiShow(uiName: String, success: Boolean, failReason: String? = null) {
        val uiNameGenerator = TraceNaming.UiNameFormatter
        // For example, uiName "Home" gives key "t_Ui_Home". It must equal the key started in
        // endUiTrace.
        val uiKey = uiNameGenerator.uiName(uiName)
        val result = uiNameGenerator.resultName(success, failReason)
        // 保存链式信息
        TraceReporter.putTraceAttribute(uiKey, "UiShow", result)
        // 结束链路
        TraceReporter.stopTrace(uiKey)
    }

    /**
     * 开始追踪某个ui显示的时间
     */
    @JvmStatic
    fun endUiTrace(uiName: String) {
        // Starts the trace under the same formatted key that traceUiShow stops, so both must get
        // the same raw uiName.
        TraceReporter.startTrace(TraceNaming.UiNameFormatter.uiName(uiName))
    }

    // endregion
}
