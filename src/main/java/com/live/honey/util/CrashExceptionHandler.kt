/*
 * Acts as the process-wide uncaught exception handler. install() saves the previous default
 * handler and puts this one in its place, and uncaughtException() then tests each throwable
 * against a fixed series of text-matching predicates. Each predicate looks only at the class name,
 * message, toString() or full stack trace string, and the first one that matches decides the
 * outcome. A matched case is wrapped, recorded with CrashReporter and logged, and the method
 * returns without calling the previous handler. A DeadSystemException either relaunches the app or
 * kills the process, and anything unmatched is passed on to the saved handler.
 */
package com.live.honey.util

import android.os.Process
import com.welvavik.core.util.utilcode.util.AppUtils
import app.log.LoganLogger
import app.monitor.CrashReporter
import java.lang.Thread.UncaughtExceptionHandler
import java.util.concurrent.TimeoutException

class CrashExceptionHandler : UncaughtExceptionHandler {

    private val tag = "ExceptionHandlerImpl"
    private val binderMismatchMessage = "Binder invocation to an incorrect interface"
    /**
     * Holds the previous default handler saved by install(), and unmatched throwables are
     * forwarded to it. It is a public var, so code outside this class can also replace it.
     */
    var defaultHandler: UncaughtExceptionHandler? = null

    /**
     * Must run for this handler to take effect, and only once: a second call would store this
     * instance as defaultHandler, so forwarding would call back into uncaughtException.
     */
    fun install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // This only logs and installation still goes ahead, but unmatched exceptions then get no
        // handling after the first log line.
        defaultHandler ?: LoganLogger.info(tag, "default exception handler is null!")
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * Accepts any Throwable type. Both message phrases must appear, and the full stack trace,
     * which also includes causes, must mention handleBindService plus publishService or
     * IActivityManager. A null message becomes empty and fails at once.
     */
    fun isBindServiceMismatch(e: Throwable): Boolean {
        if (e.message.orEmpty().contains(binderMismatchMessage, ignoreCase = true).not()) return false
        if (e.message.orEmpty().contains("Unable to bind to service", ignoreCase = true).not()) return false
        val fullStackTrace = e.stackTraceToString()
        if (fullStackTrace.contains("handleBindService", ignoreCase = true).not()) return false
        return fullStackTrace.contains("publishService", ignoreCase = true) ||
                fullStackTrace.contains("IActivityManager", ignoreCase = true)
    }

    /**
     * Requires a SecurityException with the binder-mismatch text, a stack trace mentioning
     * unbindService, and at least one of four further markers. All comparisons ignore case.
     */
    fun isUnbindServiceMismatch(e: Throwable): Boolean {
        if (e !is SecurityException) return false
        if (e.message.orEmpty().contains(binderMismatchMessage, ignoreCase = true).not()) return false
        val fullStackTrace = e.stackTraceToString()
        if (fullStackTrace.contains("unbindService", ignoreCase = true).not()) return false
        return fullStackTrace.contains("IActivityManager", ignoreCase = true) ||
                fullStackTrace.contains("ConnectionTracker", ignoreCase = true) ||
                fullStackTrace.contains("cloudmessaging", ignoreCase = true) ||
                fullStackTrace.contains("ContextImpl.unbindService", ignoreCase = true)
    }

    /**
     * toString() covers only the top throwable's class name and message, so broadcast text that
     * appears only in a cause is not matched here, unlike the checks that use
     * stackTraceToString().
     */
    fun isBroadcastDeliveryError(e: Throwable): Boolean {
        val fullMessage = e.toString()
        val className = e.javaClass.name
        val currentMessage = e.message.orEmpty()

        // Case 1: the exception class itself is a broadcast delivery / remote service exception
        if (className.contains("CannotDeliverBroadcastException", ignoreCase = true) ||
            className.contains("RemoteServiceException", ignoreCase = true)
        ) {
            if (currentMessage.contains("can't deliver broadcast", ignoreCase = true) ||
                currentMessage.contains("CannotDeliverBroadcastException", ignoreCase = true) ||
                fullMessage.contains("can't deliver broadcast", ignoreCase = true)
            ) {
                return true
            }
        }

        // Case 2: the exception text contains the broadcast-related keywords
        return fullMessage.contains("CannotDeliverBroadcastException", ignoreCase = true) ||
                fullMessage.contains("can't deliver broadcast", ignoreCase = true)
    }

    /**
     * Matches an IllegalStateException whose message contains "not running" and whose stack trace
     * mentions java.lang.Daemons. The "stop" test is a plain substring match, so any frame
     * containing it counts.
     */
    fun isDaemonStopRace(e: Throwable): Boolean {
        if (e !is IllegalStateException) return false
        val message = e.message.orEmpty()
        if (message.contains("not running", ignoreCase = true).not()) return false
        val fullStackTrace = e.stackTraceToString()
        return fullStackTrace.contains("java.lang.Daemons", ignoreCase = true) &&
                fullStackTrace.contains("stop", ignoreCase = true)
    }

    /**
     * Unlike most of the other predicates, these comparisons are case-sensitive. A
     * RemoteServiceException counts only when its message contains both exact phrases.
     */
    fun isForegroundServiceTimeout(e: Throwable): Boolean {
        val className = e.javaClass.name
        if (className.contains("ForegroundServiceDidNotStartInTimeException")) return true
        if (className.contains("RemoteServiceException")) {
            val msg = e.message.orEmpty()
            if (msg.contains("Context.startForegroundService()") &&
                msg.contains("did not then call Service.startForeground()")
            ) {
                return true
            }
        }
        return false
    }

    /**
     * This is a case-sensitive match on toString(), so it finds the class name or message of the
     * top throwable but not of its causes.
     */
    fun isDeadSystemException(e: Throwable): Boolean {
        return e.toString().contains("DeadSystemException")
    }

    fun isGetPackageInfoMismatch(e: Throwable): Boolean {
        if (e !is SecurityException) return false
        val message = e.message.orEmpty()
        if (message.contains(binderMismatchMessage, ignoreCase = true).not()) return false
        val fullStackTrace = e.stackTraceToString()
        return fullStackTrace.contains("getPackageInfo", ignoreCase = true) &&
                fullStackTrace.contains("IPackageManager", ignoreCase = true)
    }

    fun isSpellCheckerMismatch(e: Throwable): Boolean {
        if (e !is SecurityException) return false
        val message = e.message.orEmpty()
        if (message.contains(binderMismatchMessage, ignoreCase = true).not()) return false
        val fullStackTrace = e.stackTraceToString()
        return fullStackTrace.contains("getCurrentSpellCheckerSubtype", ignoreCase = true) ||
                fullStackTrace.contains("TextServicesManager", ignoreCase = true) ||
                fullStackTrace.contains("updateTextServicesLocaleLocked", ignoreCase = true)
    }

    /**
     * Runs three checks in order: AwDataDirLock anywhere in the stack trace, then AwBrowserProcess
     * together with a Chromium or WebView marker, then AwDataDirLock in toString().
     */
    fun isWebViewDataDirLock(e: Throwable): Boolean {
        val fullStackTrace = e.stackTraceToString()
        val fullMessage = e.toString()

        // Check stack trace first
        if (fullStackTrace.contains("AwDataDirLock", ignoreCase = true)) return true

        // Check if it's Chromium WebView related
        if (fullStackTrace.contains("AwBrowserProcess", ignoreCase = true) &&
            (fullStackTrace.contains("chromium", ignoreCase = true) ||
                fullStackTrace.contains("webview", ignoreCase = true) ||
                fullStackTrace.contains("com.android.webview", ignoreCase = true))
        ) {
            return true
        }

        // Fallback to checking the exception text
        return fullMessage.contains("AwDataDirLock", ignoreCase = true)
    }

    /**
     * Every throwable is logged first. When a throwable satisfies more than one predicate, the
     * order of the checks below decides which message gets recorded. Each handled case returns
     * before the final forwarding, so the previous handler is not called for it.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        LoganLogger.info(tag, "uncaughtException thread : $t, throwable $e")

        // Timeouts on the FinalizerWatchdogDaemon thread are dropped after the log line above,
        // without being recorded or forwarded.
        if (e is java.util.concurrent.TimeoutException && "FinalizerWatchdogDaemon" == t.name) {
            return
        }

        // Handle Android 13 CannotDeliverBroadcastException
        if (isBroadcastDeliveryError(e)) {
            // The original throwable becomes the cause, so the recorded report still carries its
            // full stack trace. The same pattern repeats in each case below.
            CrashReporter.instance.recordException(RuntimeException("Caught CannotDeliverBroadcastException (Android 13 system bug)", e))
            LoganLogger.fatal(tag, "Caught CannotDeliverBroadcastException (Android 13 system bug)")
            return  // Don't crash the app
        }

        // Handle Chromium WebView AwDataDirLock exception
        if (isWebViewDataDirLock(e)) {
            CrashReporter.instance.recordException(RuntimeException("Caught WebView data directory lock exception (Chromium WebView bug)", e))
            LoganLogger.fatal(tag, "Caught WebView data directory lock exception (Chromium WebView bug)")
            return  // Don't crash the app
        }

        // Handle ForegroundServiceDidNotStartInTimeException
        if (isForegroundServiceTimeout(e)) {
            CrashReporter.instance.recordException(RuntimeException("Caught ForegroundServiceDidNotStartInTimeException (system scheduling timeout)", e))
            LoganLogger.fatal(tag, "Caught ForegroundServiceDidNotStartInTimeException (system scheduling timeout)")
            return  // Don't crash the app
        }

        // Handle ITextServicesManager Binder interface mismatch
        if (isSpellCheckerMismatch(e)) {
            CrashReporter.instance.recordException(RuntimeException("Caught ITextServicesManager Binder interface mismatch (OEM system bug)", e))
            LoganLogger.fatal(tag, "Caught ITextServicesManager Binder interface mismatch (OEM system bug)")
            return  // Don't crash the app
        }

        // Handle IActivityManager bindService/publishService Binder interface mismatch
        if (isBindServiceMismatch(e)) {
            CrashReporter.instance.recordException(RuntimeException("Caught IActivityManager bindService/publishService Binder interface mismatch (OEM system bug)", e))
            LoganLogger.fatal(tag, "Caught IActivityManager bindService/publishService Binder interface mismatch (OEM system bug)")
            return  // Don't crash the app
        }

        // Handle IActivityManager unbindService Binder interface mismatch
        if (isUnbindServiceMismatch(e)) {
            CrashReporter.instance.recordException(RuntimeException("Caught IActivityManager unbindService Binder interface mismatch (OEM system bug)", e))
            LoganLogger.fatal(tag, "Caught IActivityManager unbindService Binder interface mismatch (OEM system bug)")
            return  // Don't crash the app
        }

        // Handle IPackageManager getPackageInfo Binder interface mismatch
        if (isGetPackageInfoMismatch(e)) {
            CrashReporter.instance.recordException(RuntimeException("Caught IPackageManager getPackageInfo Binder interface mismatch (OEM system bug)", e))
            LoganLogger.fatal(tag, "Caught IPackageManager getPackageInfo Binder interface mismatch (OEM system bug)")
            return  // Don't crash the app
        }

        // Handle Daemons.stop race condition
        if (isDaemonStopRace(e)) {
            CrashReporter.instance.recordException(RuntimeException("Caught Daemon.stop IllegalStateException (system race condition bug)", e))
            LoganLogger.fatal(tag, "Caught Daemon.stop IllegalStateException (system race condition bug)")
            return  // Don't crash the app
        }

        // Handle DeadSystemException; kill our own process when PlatformIdConfig is enabled
        if (isDeadSystemException(e)) {
            // When PlatformIdConfig is disabled, AppUtils.relaunchApp(true) runs and the process is not killed
            // here.
            if (PlatformIdConfig.instance.isEnabled().not()) {
                AppUtils.relaunchApp(true)
                // Returning here skips both the kill sequence and the forwarding to
                // defaultHandler.
                return
            }

            // Blocks the crashing thread for three seconds before the process is killed.
            Thread.sleep(3000)
            val pid = Process.myPid()
            LoganLogger.warn(tag, "killing my pid $pid")
            Process.killProcess(pid)
            System.exit(0)
            // Reached only if System.exit returns normally, and it stops execution from falling
            // through to the forwarding call below.
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }

        // Reached only when no predicate matched; a null defaultHandler means nothing further
        // happens.
        defaultHandler?.uncaughtException(t, e)
    }
}
