/*
 * Starts, stops and annotates Firebase Performance traces by name, with optional per-step timings
 * from StepTracker and, when debug is enabled, NamedCounter copies of each metric for logging. A
 * trace and its metric map are registered and removed together, so whenever a trace exists, its
 * map does too. Calls for a name with no running trace do nothing rather than fail, while empty
 * names throw IllegalStateException.
 */
package app.trace

import android.text.TextUtils
import android.util.SparseArray
import app.config.PerformanceConfig
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.sdk2.AnalyticsHolder
import app.sdk2.FeatureToggleHolder
import com.google.firebase.perf.metrics.Trace
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Traces and their debug metric copies are keyed by the name's hashCode, so two names with equal
 * hash codes share one slot. Traces start and stop on several threads (start-up tasks, network
 * threads), so each call holds the object's lock: the SparseArrays aren't thread-safe.
 */
object TraceManager {
    @JvmField
    val instance = this


    private val traces = SparseArray<Trace>()
    private val metricsByTrace = SparseArray<HashMap<String, NamedCounter>>()

    private fun checkNotEmpty(value: String) {
        if (TextUtils.isEmpty(value)) {
            throw IllegalStateException("value is null or empty")
        }
    }

    /**
     * Every registration pairs the trace with a fresh, empty metric map, and getOrCreateMetric
     * relies on that.
     */
    private fun registerTrace(key: Int, trace: Trace?) {
        traces.put(key, trace)
        metricsByTrace.put(key, HashMap())
    }

    private fun removeTrace(key: Int) {
        traces.delete(key)
        metricsByTrace.delete(key)
    }

    private fun getTrace(key: Int): Trace? {
        return traces.get(key)
    }

    fun hashKey(key: String): Int {
        return key.hashCode()
    }

    /**
     * Always true, so trace start and stop are never skipped.
     */
    fun isEnabled(): Boolean {
        return true
    }

    @Synchronized
    fun startTrace(key: String) {
        checkNotEmpty(key)
        val k = hashKey(key)

        val t: Trace? = if (hasTrace(key)) getTrace(k) else null

        // Starting a name that is already running logs a warning and drops the old trace without
        // stopping it, so the new trace replaces it rather than nesting inside it.
        if (t != null) {
            TrackerRegistry.getDefaultTracker().setTag("TraceHelper")
                .log(
                    LogLevel.WARN,
                    "trace exception: " + t.name + " >> " + t
                )
            removeTrace(k)
        }

        val trace: Trace = Trace.create(key)

        // A failed start is reported, but the trace is still registered, so later calls for this
        // name still find it.
        try {
            if (isEnabled()) {
                trace.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHolder.getInstance().recordException2(e)
        }

        registerTrace(k, trace)

        TrackerRegistry.getDefaultTracker().setTag("TraceHelper")
            .log(LogLevel.DEBUG, "traceStart: $key")

        // step tracker reset
        StepTracker.resetSteps(key)
    }

    @Synchronized
    fun startStep(key: String, stepKey: String) {
        checkNotEmpty(key)
        checkNotEmpty(stepKey)

        if (hasTrace(key)) {
            StepTracker.startStep(key, stepKey)
        }
    }

    @Synchronized
    fun stopStep(key: String, stepKey: String) {
        checkNotEmpty(key)
        checkNotEmpty(stepKey)

        if (hasTrace(key)) {
            StepTracker.stopStep(key, stepKey)
        }
    }

    @Synchronized
    fun stopTrace(key: String) {
        checkNotEmpty(key)

        // step tracker take
        val steps = LinkedHashMap<String, ElapsedTime>()
        // Step durations become metrics here, before the trace is stopped and removed, because
        // putMetric ignores names with no registered trace. A step that was started but never
        // stopped is recorded as 0 ms.
        val tempSteps = StepTracker.takeSteps(key)
        if (tempSteps != null) {
            for ((k, v) in tempSteps) {
                TraceManager.putMetric(key, k, v.elapsedMillis)
            }
            steps.putAll(tempSteps)
        }

        val k = hashKey(key)
        val trace = getTrace(k)

        if (trace != null) {
            try {
                if (isEnabled()) {
                    trace.stop()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AnalyticsHolder.getInstance().recordException2(e)
            }

            if (FeatureToggleHolder.getInstance().isDebugEnabled()) {
                TrackerRegistry.getDefaultTracker().setTag("TraceHelper")
                    .log(LogLevel.DEBUG, "traceStop: ${trace.name}, attrs: ${trace.attributes}, mertics: ${getMetrics(k)}")
            }
        }
        // Removal happens even when no trace was found, which clears any leftover metric map.
        removeTrace(k)
    }

    @Synchronized
    fun putAttribute(key: String, attr: String, value: String) {
        checkNotEmpty(key)
        checkNotEmpty(attr)
        checkNotEmpty(value)

        val k = hashKey(key)
        val trace = getTrace(k)

        // With no trace for this name, the attribute is silently dropped.
        trace?.putAttribute(attr, value)
    }

    private fun hasTrace(key: String): Boolean {
        checkNotEmpty(key)
        return getTrace(hashKey(key)) != null
    }

    @Synchronized
    fun putMetric(key: String, metric: String, value: Long) {
        checkNotEmpty(key)
        checkNotEmpty(metric)
        val k = hashKey(key)
        val trace = getTrace(k)

        if (trace != null) {
            trace.putMetric(metric, value)
            // Mirrors the value into the debug counter so that stopTrace can log it.
            recordMetric(key, metric, value)
        }
    }

    @Synchronized
    fun incrementMetric(key: String, metric: String, incrementBy: Long) {
        // Reads the trace's current value, or 0 when there is no trace, and writes the sum back;
        // for example, a metric at 3 incremented by 2 becomes 5. Without a trace, putMetric drops
        // the result.
        putMetric(key, metric, (getTrace(hashKey(key))?.getLongMetric(metric) ?: 0) + incrementBy)
    }

    private fun getMetrics(key: Int): HashMap<String, NamedCounter>? {
        return metricsByTrace.get(key)
    }

    private fun recordMetric(key: String, name: String, value: Long) {
        if (FeatureToggleHolder.getInstance().isDebugEnabled()) {
            val c = getOrCreateMetric(key, name)
            c?.setValue(value)
        }
    }

    private fun getOrCreateMetric(key: String, name: String): NamedCounter? {
        val k = hashKey(key)
        // The !! holds because recordMetric is reached only from putMetric after a trace was
        // found, and registerTrace always stores a map under the same key.
        val counters: HashMap<String, NamedCounter> = metricsByTrace.get(k)!!

        var counter = counters[name]
        if (counter == null) {
            counter = NamedCounter(name)
            counters[name] = counter
        }
        return counter
    }

    private val monitor = PerformanceConfig()
}
