package logging

import app.logging2.LogLevel

/**
 * A [Logger3] whose calls all go through [log], leaving out the levels that [isLoggable] turns down.
 */
abstract class AbstractLogger : Logger3 {

    abstract fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?, vararg args: Any)

    override fun debug(tag: String, message: String, vararg args: Any) = logIfLoggable(LogLevel.DEBUG, tag, message, null, *args)

    override fun info(tag: String, message: String, vararg args: Any) = logIfLoggable(LogLevel.INFO, tag, message, null, *args)

    override fun warn(tag: String, message: String, vararg args: Any) = logIfLoggable(LogLevel.WARN, tag, message, null, *args)

    override fun error(tag: String, e: Throwable?, message: String, vararg args: Any) =
        logIfLoggable(LogLevel.ERROR, tag, message, e, *args)

    private fun logIfLoggable(level: LogLevel, tag: String, message: String, throwable: Throwable?, vararg args: Any) {
        if (isLoggable(level)) log(level, tag, message, throwable, *args)
    }

    /** The message with the arguments filled in; without arguments it stays as it is. */
    protected fun format(message: String, vararg args: Any): String =
        if (args.isEmpty()) message else String.format(message, *args)
}
