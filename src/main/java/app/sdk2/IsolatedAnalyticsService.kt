/*
 * Backs AnalyticsService with Firebase Analytics and Crashlytics, logging every call under the
 * IsolationService tag before touching Firebase. Events go to Firebase Analytics; properties,
 * messages and exceptions go to Crashlytics; the user id goes to both. The message, user-id,
 * exception and bulk-key calls are each gated by a separate AnalyticsConfigurator flag, while
 * logEvent and setProperty have no flag. initialize sets up the default FirebaseApp that the
 * Firebase getters rely on, and configure feeds each non-null bundle entry through setProperty.
 */
package app.sdk2

import android.content.Context
import android.os.Bundle
import app.config.AnalyticsConfigurator
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class IsolatedAnalyticsService : AnalyticsService {
    override fun logEvent(name: String, bundle: Bundle?) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[logEvent] ${tag()}, name=$name, args=$bundle"
        )
        Firebase.analytics.logEvent(name, bundle)
    }

    override fun setProperty(key: String, value: Any) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[attachKeyISBackground] ${tag()}, key=$key, value=$value"
        )
        // The when picks the matching setCustomKey overload. A value of any other type, such as a
        // Short or a List, matches no branch and is dropped after the debug log. For example, 3 as
        // Int goes to the Int overload and 3L to the Long one.
        when (value) {
            is Boolean -> {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }

            is Double -> {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }

            is Float -> {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }

            is Int -> {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }

            is Long -> {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }

            is String -> {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }
        }
    }

    override fun logMessage(message: String) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.WARN,
            "log message：$message"
        )
        // The warning log is written even when the flag is off, so the message still reaches the
        // local tracker.
        if (AnalyticsConfigurator.isLog) {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }

    override fun setUserId2(userId: String) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[attachUserId] ${tag()}, userId=$userId"
        )
        // Crashlytics and Analytics receive the id together, or neither does.
        if (AnalyticsConfigurator.isAttachUid) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
            Firebase.analytics.setUserId(userId)
        }
    }

    override fun recordException2(throwable: Throwable) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.WARN,
            "exception：$throwable"
        )
        if (AnalyticsConfigurator.isException) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    override fun initialize(applicationContext: Context) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[initialize] ${tag()}"
        )
        FirebaseApp.initializeApp(applicationContext)
    }

    override fun configure(bundle: Bundle?) {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[attachKeys] ${tag()}, keys=$bundle"
        )
        if (AnalyticsConfigurator.isAttachKeys) {
            bundle?.keySet()?.takeIf {
                it.isNotEmpty()
            }?.forEach { key ->
                val value = bundle.get(key)
                value?.let {
                    setProperty(key, it)
                }
            }
        }
    }
}
