/*
 * Singleton ServiceHolder for EventLogger2, given NoOpEventLogger through its constructor.
 */
package app.sdk2

object EventLoggerProvider : ServiceHolder<EventLogger2>(NoOpEventLogger)
