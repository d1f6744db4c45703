package app.logging2

/**
 * Stage of a connection attempt; [type] is reported as "event_type".
 */
enum class ConnectionEvent(val type: Int) {
    REQUEST(0),
    SUCCESS(1),
    FAIL(2)
}
