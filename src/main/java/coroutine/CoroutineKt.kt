package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits [delayMillis], then runs [block] on the main thread; cancelling the calling coroutine
 * during the wait skips it.
 */
suspend fun runMain(delayMillis: Long, block: suspend CoroutineScope.() -> Unit) {
    if (delayMillis > 0) {
        delay(delayMillis)
    }
    withContext(Dispatchers.Main, block)
}
