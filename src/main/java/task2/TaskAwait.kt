/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result, rethrows its
 * exception, or cancels when the task was cancelled.
 */
package task2

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = awaitWithCancellation(null)

suspend fun <T> Task<T>.awaitWithCancellation(cancelSource: CancellationTokenSource?): T {
    // A finished task is answered without suspending; its exception is checked before isCanceled.
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor) {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) {
                    cont.cancel()
                } else {
                    cont.resume(it.result)
                }
            } else {
                cont.resumeWithException(e)
            }
        }
        cancelSource?.let { csc ->
            cont.invokeOnCancellation {
                csc.cancel()
            }
        }
    }
}
