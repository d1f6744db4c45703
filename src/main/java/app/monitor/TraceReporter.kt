package app.monitor

import app.sdk2.PerformanceTracerProvider

/**
 * 性能链路追踪控制器
 * 封装链路的启动/停止、属性/指标上报。
 *
 */
object TraceReporter {
    @JvmField
    val instance = this

    // region 链路核心操作

    /**
     * 追加链路属性，value 需为 String
     * @param traceKey 链路名
     * @param attribute 属性 key
     * @param value 属性值
     */
    @JvmStatic
    fun putTraceAttribute(traceKey: String, attribute: String, value: String) {
        // Keyed by traceKey. GiftTraceReporter and UiShowTracker set an attribute right before
        // stopping the trace.
        PerformanceTracerProvider.getInstance().setAttribute(traceKey, attribute, value)
    }

    /**
     * 上报或累计链路指标
     * @param traceKey 链路名
     * @param metricName 指标 key
     * @param incrementBy 指标增量
     */
    @JvmStatic
    fun incrementTraceMetric(traceKey: String, metricName: String, incrementBy: Long) {
        // The increment is added to the metric's current value.
        PerformanceTracerProvider.getInstance().incrementMetric(traceKey, metricName, incrementBy)
    }

    /**
     * 启动链路
     * @param traceKey 链路名
     */
    @JvmStatic
    fun startTrace(traceKey: String) {
        // The identical traceKey must later be passed to stopTrace. Callers build keys through
        // TraceNaming so start and stop match.
        PerformanceTracerProvider.getInstance().startTrace(traceKey)
    }

    /**
     * 启动链路阶段
     * @param traceKey 链路名
     * @param stepKey 阶段名
     */
    @JvmStatic
    fun startTraceStep(traceKey: String, stepKey: String) {
        // A step is identified by the pair of traceKey and stepKey. stopTraceStep needs both.
        PerformanceTracerProvider.getInstance().startTraceStep(traceKey, stepKey)
    }

    /**
     * 结束链路阶段
     * @param traceKey 链路名
     * @param stepKey 阶段名
     */
    @JvmStatic
    fun stopTraceStep(traceKey: String, stepKey: String) {
        PerformanceTracerProvider.getInstance().stopTraceStep(traceKey, stepKey)
    }

    /**
     * 结束链路
     * @param traceKey 链路名
     */
    @JvmStatic
    fun stopTrace(traceKey: String) {
        PerformanceTracerProvider.getInstance().stopTrace(traceKey)
    }

    // endregion
}
