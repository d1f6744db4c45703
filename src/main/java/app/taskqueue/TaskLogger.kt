/*
 * Writes FINE-level task log lines and renders nanosecond durations as six-character, rounded µs,
 * ms or s strings.
 */
package app.taskqueue

import java.util.logging.Logger

fun log(logger: Logger, task: Task2, queue: TaskQueue, message: String) {
    logger.fine("${queue.name} ${message.padEnd(22)}: ${task.name}")
}

fun formatDuration(ns: Long): String {
    // Rounds half away from zero, e.g. 1_499_999 ns gives (1_499_999 + 500_000) / 1_000_000 = 1 ms
    // and -1_500 ns gives (-1_500 - 500) / 1_000 = -2 µs.
    return when {
        ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
        ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
        ns <= 0 -> "${(ns - 500) / 1_000} µs"
        ns < 999_500 -> "${(ns + 500) / 1_000} µs"
        ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
        else -> "${(ns + 500_000_000) / 1_000_000_000} s "
    }.let { String.format("%6s", it) }
}

internal fun logger(
    logger: Logger,
    task: Task2,
    queue: TaskQueue,
    message: String,
) {
    log(logger, task, queue, message)
}
