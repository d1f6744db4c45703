/*
 * Tracing contract keyed by traceKey: traces and named steps start and stop and carry Long metrics
 * and String attributes, plus a global collection switch.
 */
package app.sdk2

interface PerformanceTracer : Named {
    fun setMetric(traceKey: String, metricName: String, value: Long)
    fun incrementMetric(traceKey: String, metricName: String, incrementBy: Long)
    fun setAttribute(traceKey: String, attribute: String, value: String)
    fun stopTrace(traceKey: String)
    fun startTrace(traceKey: String)
    fun stopTraceStep(traceKey: String, stepKey: String)
    fun startTraceStep(traceKey: String, stepKey: String)
    fun setPerformanceEnabled(enabled: Boolean)
}
