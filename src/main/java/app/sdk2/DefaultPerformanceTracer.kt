/*
 * Implements PerformanceTracer by logging each call at DEBUG under the IsolationService tag and
 * then passing the same arguments to TraceManager.instance, which holds the named traces, steps,
 * metrics and attributes. The one exception is setPerformanceEnabled, which skips the log and
 * toggles collection directly on FirebasePerformance. The class keeps no state of its own, so it
 * enforces no order between starting, updating and stopping a trace.
 */
package app.sdk2

import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.trace.TraceManager
import com.google.firebase.perf.FirebasePerformance

class DefaultPerformanceTracer : PerformanceTracer {
    override fun stopTrace(traceKey: String) {
        // The log line goes out before TraceManager is called, so a stop that throws inside
        // TraceManager still leaves a record of the request.
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[traceStop] ${tag()}, traceKey=$traceKey"
        )
        TraceManager.instance.stopTrace(traceKey)
    }

    override fun stopTraceStep(traceKey: String, stepKey: String) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[traceStepStop] ${tag()}, traceKey=$traceKey, stepKey=$stepKey"
        )
        TraceManager.instance.stopStep(traceKey, stepKey)
    }

    override fun setPerformanceEnabled(enabled: Boolean) {
        // Applies to the whole FirebasePerformance instance rather than to any single traceKey,
        // and bypasses both TraceManager and the debug log.
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enabled)
    }

    override fun setMetric(traceKey: String, metricName: String, value: Long) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[metricSet] ${tag()}, traceKey=$traceKey, metricName=$metricName, value=$value"
        )
        TraceManager.instance.putMetric(traceKey, metricName, value)
    }

    override fun incrementMetric(traceKey: String, metricName: String, incrementBy: Long) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[metricIncrement] ${tag()}, traceKey=$traceKey, metricName=$metricName, incrementBy=$incrementBy"
        )
        TraceManager.instance.incrementMetric(traceKey, metricName, incrementBy)
    }

    override fun setAttribute(traceKey: String, attribute: String, value: String) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[attributeSet] ${tag()}, traceKey=$traceKey, attribute=$attribute, value=$value"
        )
        TraceManager.instance.putAttribute(traceKey, attribute, value)
    }

    override fun startTrace(traceKey: String) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[traceStart] ${tag()}, traceKey=$traceKey"
        )
        TraceManager.instance.startTrace(traceKey)
    }

    override fun startTraceStep(traceKey: String, stepKey: String) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[traceStepStart] ${tag()}, traceKey=$traceKey, stepKey=$stepKey"
        )
        TraceManager.instance.startStep(traceKey, stepKey)
    }
}
