/*
 * Records crash reports behind a process-wide switch that starts off and is turned on by enable().
 * reportCrash marks the message object, sends the throwable to CrashReporter and saves a
 * CrashShield report when FeatureFlags is initialized, then passes it to rethrowOnMainThread.
 */
package app.crash2

import android.os.Handler
import android.os.Looper
import app.reporting.CrashReport
import app.reporting.CrashReporter
import app.config.FeatureFlags
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {
    private var enabled = false
    /**
     * Weak keys let marked objects be garbage collected, and a collected object drops out of the
     * set.
     */
    private val ignoredObjects = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun reportCrash(e: Throwable?, messageObj: Any) {
        // 开关关闭则直接返回
        if (!enabled) return
        // Marked before the FeatureFlags check, so isIgnored becomes true even when nothing is
        // reported.
        ignoredObjects.add(messageObj)
        if (FeatureFlags.isInitialized()) {
            CrashReporter.report(e)
            CrashReport.CrashReportFactory.create(e, CrashReport.ErrorCategory.CrashShield).save()
        }
        rethrowOnMainThread(e)
    }

    @JvmStatic
    fun isCrashShieldEnabled() = false

    // 在主线程重新抛出异常
    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable?) {
        if (isCrashShieldEnabled()) {
            // Throwing from a posted task puts the wrapped throwable on the main looper, outside
            // the caller's stack.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    throw RuntimeException(throwable)
                }
            })
        }
    }

    @JvmStatic
    fun isIgnored(messageObj: Any): Boolean {
        return ignoredObjects.contains(messageObj)
    }
}
