/*
 * A leveled logging contract with vararg message arguments, where error takes an optional
 * throwable before the message and isLoggable checks a level.
 */
package logging

import app.logging2.LogLevel

interface Logger3 {
    fun warn(tag: String, message: String, vararg args: Any)
    fun error(tag: String, e: Throwable?, message: String, vararg args: Any)
    fun debug(tag: String, message: String, vararg args: Any)
    fun isLoggable(level: LogLevel): Boolean
    fun info(tag: String, message: String, vararg args: Any)
}
