/*
 * Writes log lines to the Logan logger under a fixed module tag unless a one-shot tag is pending,
 * forwards events to MetricReporter and sends errors to CrashReporter. Every call takes the
 * pending tag through consumeTag, which clears it, so a tag set with setTag applies to exactly one
 * following log, logEvent or logError call.
 */
package app.logging2

import android.os.Bundle
import app.log.LoganLogger
import app.monitor.CrashReporter
import app.monitor.MetricReporter
import com.live.honey.util.PlatformIdConfig
import logger.Logan

internal class TaggedTracker(private val tagName: String) : AbstractTracker() {
    override fun getTag(): String {
        return tagName
    }

    override fun log(level: LogLevel, message: String, vararg args: Any?) {
        when (level) {
            LogLevel.DEBUG -> {
                LoganLogger.debug(consumeTag(), message, *args)
            }

            LogLevel.VERBOSE -> {
                LoganLogger.trace(consumeTag(), message, *args)
            }

            LogLevel.INFO -> {
                LoganLogger.info(consumeTag(), message, *args)
            }

            LogLevel.WARN -> {
                LoganLogger.warn(consumeTag(), message, *args)
            }

            LogLevel.ERROR -> {
                // ERROR is the only level sent through Logan.getLogger, with the consumed tag used
                // as the logger name.
                Logan.getLogger(consumeTag()).error(null, message, *args)
            }

            else -> {
                LoganLogger.debug(consumeTag(), message, *args)
            }
        }
    }

    override fun logEvent(event: String, action: Bundle?) {
        LoganLogger.debug(consumeTag(), "event: $event, args = $action")
        MetricReporter.instance.reportRawEvent(event, action)
    }

    override fun logError(throwable: Throwable, reason: String, vararg args: Any?) {
        val newException = throwable
        LoganLogger.error(consumeTag(), reason, newException, *args)

        // 一般错误情况的上报
        val exception = RuntimeException(reason, throwable)
        // Show the exception for debugging
        if (PlatformIdConfig.instance.isEnabled()) {
            exception.printStackTrace()
        }
        // The reported RuntimeException carries reason as its message and the original throwable
        // as its cause, so the report keeps both.
        CrashReporter.instance.recordException(exception)
    }
}
