package app.logging2

/**
 * Severity of a [Tracker] log line.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
