/*
 * Singleton ServiceHolder for PerformanceTracer, given NoOpPerformanceTracer through its
 * constructor.
 */
package app.sdk2

object PerformanceTracerProvider : ServiceHolder<PerformanceTracer>(NoOpPerformanceTracer)
