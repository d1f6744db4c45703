/*
 * Defines the logging contract used by every module tracker: leveled messages, named events with a
 * Bundle, and errors with a throwable. tag, withTag and tracker all delegate to setTag, which
 * returns the tracker so a tag can be chained into the next call. TrackerDefaults.loggingTracker
 * is a fallback that writes to android.util.Log, and TrackConfig uses it when no tracker is given.
 */
package app.logging2

import android.os.Bundle
import android.util.Log

interface Tracker {
    fun setTag(tag: String?): Tracker

    fun getTag(): String

    fun log(level: LogLevel, message: String, vararg args: Any?)

    fun logEvent(event: String, action: Bundle?)

    fun logError(throwable: Throwable, reason: String, vararg args: Any?)

    fun tag(tag: String?): Tracker = setTag(tag)

    fun withTag(tag: String?): Tracker = setTag(tag)

    fun tracker(tag: String?): Tracker = setTag(tag)

    companion object {
        val DEFAULT = TrackerDefaults
    }

    object TrackerDefaults {
        val loggingTracker: Tracker = object : Tracker {
            // Pending one-shot tag; consumeTag clears it, so it applies to a single log call.
            private var tag: String? = null

            override fun setTag(tag: String?): Tracker {
                this.tag = tag
                return this
            }

            override fun getTag(): String {
                return "tracker"
            }

            override fun log(level: LogLevel, message: String, vararg args: Any?) {
                // Formatting runs only when arguments are given, so a message containing a stray
                // percent sign is not passed through String.format when there are none.
                val line = if (args.isNotEmpty()) {
                    TrackerRegistry.formatMessage(message, *args)
                } else {
                    message
                }

                val tag = consumeTag()
                when (level) {
                    LogLevel.DEBUG -> {
                        // DEBUG, VERBOSE and unlisted levels are written only when isDebugEnabled
                        // returns true, while INFO, WARN and ERROR are always written.
                        if (isDebugEnabled()) Log.d(tag, line)
                    }

                    LogLevel.VERBOSE -> {
                        if (isDebugEnabled()) Log.v(tag, line)
                    }

                    LogLevel.INFO -> {
                        Log.i(tag, line)
                    }

                    LogLevel.WARN -> {
                        Log.w(tag, line)
                    }

                    LogLevel.ERROR -> {
                        Log.e(tag, line)
                    }

                    else -> {
                        if (isDebugEnabled()) Log.d(tag, line)
                    }
                }
            }

            private fun consumeTag(): String {
                val currentTag = if (!tag.isNullOrEmpty()) {
                    tag
                } else {
                    getTag()
                }
                this.tag = null

                return currentTag ?: ""
            }

            private fun isDebugEnabled(): Boolean {
                return false
            }

            override fun logEvent(event: String, action: Bundle?) {
                log(LogLevel.DEBUG, "$event, args = $action")
            }

            override fun logError(
                throwable: Throwable,
                reason: String,
                vararg args: Any?
            ) {
                val line = if (args.isNotEmpty()) {
                    TrackerRegistry.formatMessage(reason, *args)
                } else {
                    reason
                }

                val err = Log.getStackTraceString(throwable)
                // The stack trace is appended after the platform line separator, and the whole
                // text is logged at WARN rather than ERROR.
                val message = line + System.getProperty("line.separator") + err
                log(LogLevel.WARN, message)
            }
        }
    }

}
