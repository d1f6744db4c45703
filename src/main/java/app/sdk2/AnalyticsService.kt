package app.sdk2

import android.content.Context
import android.os.Bundle

/**
 * Analytics and crash reporting: events, custom keys, the user id, non-fatal exceptions and log
 * messages.
 */
interface AnalyticsService : Named {
    fun initialize(applicationContext: Context)
    fun logEvent(name: String, bundle: Bundle?)
    fun setProperty(key: String, value: Any)
    fun configure(bundle: Bundle?)
    fun setUserId2(userId: String)
    fun recordException2(throwable: Throwable)
    fun logMessage(message: String)
}
