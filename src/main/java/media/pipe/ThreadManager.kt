/*
 * Owns the single background HandlerThread on which the pipeline's posted commands run in order.
 * getHandler creates and starts the thread on first use, with double-checked locking over the
 * volatile fields, and release quits it safely and clears both fields so the next post starts a
 * fresh thread.
 */
package media.pipe

import android.os.Handler
import android.os.HandlerThread
import threads.NamedThread
import threads.ThreadHelper

object ThreadManager {
    private val lock = Any()

    @Volatile
    private var handler: Handler? = null

    @Volatile
    private var thread: HandlerThread? = null

    // Lazily starts the shared worker thread on first use.
    fun getHandler(): Handler {
        if (handler == null) {
            synchronized(lock) {
                if (handler == null) {
                    val workerThread = NamedThread(
                        "AbsWorkerThread",
                        "\u200bcom.lanritia.linkcore.media.pipe.AbsThreadManager"
                    )
                    ThreadHelper.setThreadName(
                        workerThread,
                        "\u200bcom.lanritia.linkcore.media.pipe.AbsThreadManager"
                    ).start()
                    thread = workerThread
                    // The thread is started before its looper is read, since a Handler needs a
                    // prepared looper.
                    handler = Handler(thread!!.looper)
                }
            }
        }
        return handler!!
    }

    fun post(runnable: Runnable) {
        this.getHandler().post(runnable)
    }

    fun release() {
        synchronized(lock) {
            if (thread != null) {
                thread!!.quitSafely()
            }
            thread = null
            handler = null
        }
    }
}
