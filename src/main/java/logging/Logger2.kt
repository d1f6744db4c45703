package logging

import app.log.LoganLogger
import app.logging2.LogLevel

/**
 * The [Logger3] that writes to [LoganLogger]: with debug mode every level is loggable, otherwise
 * INFO and above while the logger is enabled.
 */
object Logger2 : Logger3 {

    override fun isLoggable(level: LogLevel): Boolean = when {
        LoganLogger.isDebugMode -> true
        LoganLogger.isEnabled -> level >= LogLevel.INFO
        else -> false
    }

    override fun debug(tag: String, message: String, vararg args: Any) = LoganLogger.debug(tag, message, *args)

    override fun info(tag: String, message: String, vararg args: Any) = LoganLogger.info(tag, message, *args)

    override fun warn(tag: String, message: String, vararg args: Any) = LoganLogger.warn(tag, message, *args)

    override fun error(tag: String, e: Throwable?, message: String, vararg args: Any) {
        if (e == null) error(tag, message, *args) else LoganLogger.error(tag, message, e, *args)
    }

    fun error(tag: String, message: String, vararg args: Any) =
        LoganLogger.e(tag, if (args.isEmpty()) message else String.format(message, *args))
}
