package app.sdk2

/**
 * The analytics service of the process, IsolatedAnalyticsService (each call is gated by
 * AnalyticsConfigurator).
 */
object AnalyticsHolder : ServiceHolder<AnalyticsService>(IsolatedAnalyticsService())
