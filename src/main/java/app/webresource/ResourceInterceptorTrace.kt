/*
 * Holds the timing and attributes of one intercepted web resource and writes them out as a trace.
 * report derives the trace name from interceptType and hands the write to TaskExecutor at Normal
 * priority, so the caller does not wait. writeTrace holds a shared lock, so the start, attributes,
 * metrics and stop of one trace never interleave with those of another trace.
 */
package app.webresource

import app.monitor.TraceNaming
import app.monitor.TraceReporter
import task.TaskExecutor
import task.TaskPriority

internal data class ResourceInterceptorTrace(
    val interceptType: String,
    val attrResType: String,
    val attrInterceptModel: String,
    val attrInterceptCache: String,
    val tasksCost: Map<String, Pair<Long, Long>>,
    val totalCost: Long
) {
    companion object {
        private val LOCK = Any()

        internal fun writeTrace(traceName: String, trace: ResourceInterceptorTrace) {
            synchronized(LOCK) {
                val traceReporter = TraceReporter
                with(traceReporter) {
                    startTrace(traceName)
                    putTraceAttribute(traceName, "resource_type", trace.attrResType)
                    putTraceAttribute(traceName, "interceptor_mode", trace.attrInterceptModel)
                    putTraceAttribute(traceName, "interceptor_cache", trace.attrInterceptCache)
                    incrementTraceMetric(traceName, "total_cost", trace.totalCost)

                    if (trace.tasksCost.isNotEmpty()) {
                        trace.tasksCost.forEach { entry ->
                            var cost = 0L
                            // A pair is counted only when both values are positive and end exceeds
                            // start. For example, (100, 250) records 150, while (0, 250) and (300,
                            // 200) are skipped.
                            if (entry.value.first > 0 && entry.value.second > 0 && entry.value.second > entry.value.first) {
                                cost = entry.value.second - entry.value.first
                            }
                            if (cost > 0) {
                                incrementTraceMetric(traceName, entry.key, cost)
                            }
                        }
                    }

                    stopTrace(traceName)
                }

            }
        }
    }

    internal fun report() {
        val traceName = TraceNaming.MemoryMetricNames.webResourceMetricName(interceptType)
        TaskExecutor.execute(TaskPriority.Normal) {
            writeTrace(traceName, this)
        }
    }
}
