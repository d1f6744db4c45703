package app.eventbus

import java.util.logging.Level

/**
 * Receives the EventBus log lines.
 */
interface EventBusLogSink {
    fun logThrowable(level: Level?, msg: String?, throwable: Throwable?)

    fun logMessage(level: Level?, msg: String?)
}
