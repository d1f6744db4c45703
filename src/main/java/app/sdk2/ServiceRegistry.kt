/*
 * Factory contract for each SDK service; every getter may return null, and init does nothing by
 * default.
 */
package app.sdk2

interface ServiceRegistry {
    fun analytics(): AnalyticsService?
    fun remoteConfig(): RemoteConfigService?
    fun sessionInfo(): PluginService?
    fun attribution(): AttributionListener?
    fun performanceTracer(): PerformanceTracer?
    fun messaging(): MessagingService?
    fun activityTracker(): ActivityTracker?

    fun init() {
    }
}
