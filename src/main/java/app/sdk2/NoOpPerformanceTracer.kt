/*
 * PerformanceTracer whose methods are all empty, so calls have no effect and unmatched start or
 * stop pairs cause nothing. PerformanceTracerProvider is constructed with it.
 */
package app.sdk2

object NoOpPerformanceTracer : PerformanceTracer {
    override fun setMetric(traceKey: String, metricName: String, value: Long) {}
    override fun incrementMetric(traceKey: String, metricName: String, incrementBy: Long) {}
    override fun setAttribute(traceKey: String, attribute: String, value: String) {}
    override fun stopTrace(traceKey: String) {}
    override fun startTrace(traceKey: String) {}
    override fun stopTraceStep(traceKey: String, stepKey: String) {}
    override fun startTraceStep(traceKey: String, stepKey: String) {}
    override fun setPerformanceEnabled(enabled: Boolean) {}
}
