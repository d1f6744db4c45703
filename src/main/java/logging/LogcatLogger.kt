/*
 * A logger that formats messages and forwards them to LoganLogger by level. Verbose and debug are
 * loggable only while PlatformIdConfig reports enabled.
 */
package logging

import app.log.LoganLogger
import app.logging2.LogLevel
import com.live.honey.util.PlatformIdConfig

class LogcatLogger :  AbstractLogger() {
    override fun isLoggable(level: LogLevel): Boolean {
        return when (level) {
            LogLevel.VERBOSE,
            LogLevel.DEBUG -> {
               PlatformIdConfig.instance.isEnabled()
            }

            else -> true
        }
    }

    /**
     * The message is formatted with args before dispatch. ERROR uses the throwable overload only
     * when a throwable is given, and any level not listed falls back to debug.
     */
    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?, vararg args: Any) {
        val msg = format(message, *args)
        when (level) {
            LogLevel.VERBOSE -> LoganLogger.trace(tag, msg)
            LogLevel.DEBUG -> LoganLogger.debug(tag, msg)
            LogLevel.INFO -> LoganLogger.info(tag, msg)
            LogLevel.WARN -> LoganLogger.warn(tag, msg)
            LogLevel.ERROR -> {
                if (throwable != null) {
                    LoganLogger.error(tag, msg, throwable)
                } else {
                    LoganLogger.e(tag, msg)
                }
            }
            else -> LoganLogger.debug(tag, msg)
        }
    }
}
